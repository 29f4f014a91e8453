/*
 * Gson model of one analytics event in the cloud's JSON form.
 */
package com.estimote.proximity_sdk.internals.proximity.cloud.model

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps each property to its snake_case JSON key; timestamp is written as a JSON
 * string, not a number.
 */
internal data class CloudAnalyticsEvent(
    @SerializedName("event_type") val eventType: String,
    @SerializedName("packet_type") val packetType: String,
    @SerializedName("packet_identifier") val packetIdentifier: String,
    @SerializedName("expected_distance") val expectedDistance: Double,
    @SerializedName("is_in_foreground") val isInForeground: Boolean,
    @SerializedName("distinct_id") val distinctId: String,
    @SerializedName("timestamp") val timestampSeconds: String
)
