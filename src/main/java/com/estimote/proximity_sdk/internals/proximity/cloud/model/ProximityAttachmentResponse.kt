/*
 * Wraps a list of attachment models as one paged response body.
 */
package com.estimote.proximity_sdk.internals.proximity.cloud.model

internal data class ProximityAttachmentResponse(
    val attachmentModels: List<ProximityAttachmentCloudModel>
)
