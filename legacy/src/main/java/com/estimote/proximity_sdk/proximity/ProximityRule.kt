package com.estimote.proximity_sdk.proximity

import com.estimote.internal_plugins_api.cloud.proximity.ProximityAttachment

internal interface ProximityRule {
    val attachmentKey: String
    /**
     * Nullable here, although Builder always passes a non-null value.
     */
    val attachmentValue: String?
    val desiredMeanTriggerDistance: Double
    val onEnterAction: (attachment: ProximityAttachment) -> Unit
    val onChangeAction: (attachments: List<ProximityAttachment>) -> Unit
    val onExitAction: () -> Unit
}
