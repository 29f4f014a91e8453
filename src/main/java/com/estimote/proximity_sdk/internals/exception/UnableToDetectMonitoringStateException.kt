/*
 * Also exposes an identifier string next to the message for callers to read.
 */
package com.estimote.proximity_sdk.internals.exception

class UnableToDetectMonitoringStateException(val identifier: String, override val message: String) : EstimoteProximityException(message)
