/*
 * Gson model of a decrypted Secure packet: frame type, device identifier, channel, measured power
 * and protocol version, under snake_case JSON keys.
 */
package com.estimote.proximity_sdk.internals.proximity.cloud.model

import com.google.gson.annotations.SerializedName

internal data class DecryptedSecurePacket(
    @SerializedName("frame_type") val frameType: SecureFrameType,
    @SerializedName("identifier") val deviceId: String,
    @SerializedName("channel") val channel: Int,
    @SerializedName("measured_power") val measuredPower: Int,
    @SerializedName("protocol_version") val protocolVersion: Double
)
