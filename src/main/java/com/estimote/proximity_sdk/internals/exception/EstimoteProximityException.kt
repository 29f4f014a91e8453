/*
 * Sealed base for the SDK's exceptions; subclasses must share its package and module.
 */
package com.estimote.proximity_sdk.internals.exception

sealed class EstimoteProximityException(message: String) : Exception(message)
