/*
 * Proximity exception carrying an identifier string alongside its message.
 */
package com.estimote.proximity_sdk.exception

class UnableToDetectMonitoringStateException(val identifier: String, override val message: String) : EstimoteProximityException(message)
