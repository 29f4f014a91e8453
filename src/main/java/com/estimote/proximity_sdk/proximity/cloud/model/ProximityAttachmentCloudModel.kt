/*
 * Gson mapping of one attachment: an integer id, a string-to-string payload map, and the device
 * identifier read from the identifier key.
 */
package com.estimote.proximity_sdk.proximity.cloud.model

import com.google.gson.annotations.SerializedName

internal class ProximityAttachmentCloudModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("payload")
    val payload: Map<String, String>,
    @SerializedName("identifier")
    val deviceId: String
)
