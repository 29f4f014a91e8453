/*
 * Gson model of one cloud attachment: numeric id, string key-value payload, and device identifier
 * read from "identifier".
 */
package com.estimote.proximity_sdk.internals.proximity.cloud.model

import com.google.gson.annotations.SerializedName

internal class ProximityAttachmentCloudModel (
        @SerializedName("id") val id: Int,
        @SerializedName("payload") val payload: Map<String, String>,
        @SerializedName("identifier") val deviceId: String
)
