/*
 * Holds a list of attachment models; unlike the other models, its field carries no SerializedName
 * annotation.
 */
package com.estimote.proximity_sdk.proximity.cloud.model

internal data class ProximityAttachmentResponse(
    val attachmentModels: List<ProximityAttachmentCloudModel>
)
