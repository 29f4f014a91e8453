/*
 * Message-only subclass of the sealed proximity exception.
 */
package com.estimote.proximity_sdk.exception

class WrongFrameTypeException(override val message: String) : EstimoteProximityException(message)
