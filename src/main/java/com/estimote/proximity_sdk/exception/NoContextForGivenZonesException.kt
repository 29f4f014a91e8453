/*
 * Message-only subclass of the sealed proximity exception.
 */
package com.estimote.proximity_sdk.exception

class NoContextForGivenZonesException(override val message: String) : EstimoteProximityException(message)
