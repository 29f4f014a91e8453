/*
 * Subclass of the sealed proximity exception that carries only its message.
 */
package com.estimote.proximity_sdk.internals.exception

class NoContextForGivenZonesException(override val message: String) : EstimoteProximityException(message)
