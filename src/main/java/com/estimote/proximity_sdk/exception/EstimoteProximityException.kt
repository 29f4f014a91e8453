/*
 * Sealed root of proximity exceptions; a when can be exhaustive.
 */
package com.estimote.proximity_sdk.exception

sealed class EstimoteProximityException(message: String) : Exception(message)
