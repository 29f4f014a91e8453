/*
 * Declares a proximity rule: attachment key and optional value to match, trigger distance, and
 * enter, change and exit callbacks.
 */
package com.estimote.proximity_sdk.proximity

internal interface ProximityRule {
    val attachmentKey: String
    val attachmentValue: String?
    val desiredMeanTriggerDistance: Double
    val onEnterAction: (attachment: ProximityAttachment) -> Unit
    val onChangeAction: (attachments: List<ProximityAttachment>) -> Unit
    val onExitAction: () -> Unit
}
