/*
 * Three-axis x, y, z reading; CloudTelemetryModel nests it for accelerometer and magnetometer.
 */
package com.estimote.proximity_sdk.internals.proximity.cloud.model

import com.google.gson.annotations.SerializedName

data class Vector(
    @SerializedName("x") val x: Double,
    @SerializedName("y") val y: Double,
    @SerializedName("z") val z: Double
)
