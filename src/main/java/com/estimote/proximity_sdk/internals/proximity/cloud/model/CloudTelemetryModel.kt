/*
 * Gson model of one device's telemetry record in the cloud's JSON form.
 */
package com.estimote.proximity_sdk.internals.proximity.cloud.model

import com.google.gson.annotations.SerializedName

/**
 * Several JSON keys differ from the property names: identifier becomes deviceId, uptime becomes
 * uptimeMillis and timestamp becomes timestampMillis; accelerometer and magnetometer are nested
 * x/y/z objects.
 */
internal data class CloudTelemetryModel(
    @SerializedName("identifier") val deviceId: String,
    @SerializedName("accelerometer") val accelerometer: Vector,
    @SerializedName("magnetometer") val magnetometer: Vector,
    @SerializedName("motion") val motion: Motion,
    @SerializedName("temperature") val temperature: Int,
    @SerializedName("light") val light: Int,
    @SerializedName("battery_voltage") val batteryVoltage: Int,
    @SerializedName("uptime") val uptimeMillis: Long,
    @SerializedName("timestamp") val timestampMillis: Long,
    @SerializedName("warnings") val warnings: Warnings
)
