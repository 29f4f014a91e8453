/*
 * Gson wrapper that serializes a list of analytics events as the JSON array "events".
 */
package com.estimote.proximity_sdk.internals.proximity.cloud.model

import com.google.gson.annotations.SerializedName

internal data class CloudAnalyticsEventsBatch(
    @SerializedName("events") val events: List<CloudAnalyticsEvent>
)
