/*
 * Declares the four read-only values every resolved location implementation must expose.
 */
package com.estimote.proximity_sdk.internals.proximity.cloud.model

internal interface ResolvedEstimoteLocation {
    val deviceId: String
    val channel: Int
    val protocolVersion: Int
    val measuredPower: Int
}
