/*
 * Turns enter and exit events into state changes for one rule, counting only attachments that
 * carry the rule's key/value pair. onEnter and onExit share the entered list; the first matching
 * attachment reports ENTERED, the last to leave EXITED, others an internal change, each with a
 * snapshot of those entered.
 */
package com.estimote.proximity_sdk.proximity.state

import com.estimote.internal_plugins_api.cloud.proximity.ProximityAttachment
import com.estimote.proximity_sdk.proximity.ProximityRule

class ProximityRuleStateChangeObserver(private val proximityRule: ProximityRule) {

  private val enteredAttachments = mutableListOf<ProximityAttachment>()

  fun onEnter(proximityAttachment: ProximityAttachment): ProximityState {
    if (!proximityAttachment.matches(proximityRule)) {
      return ProximityStateChange.NO_CHANGE.plusAttachmentsNearby()
    }

    return when {
      enteredAttachments.contains(proximityAttachment) -> ProximityStateChange.NO_CHANGE.plusAttachmentsNearby()
      else -> {
        // Read before adding, so only the first attachment into an empty list reports ENTERED.
        val justEntered = enteredAttachments.isEmpty()
        enteredAttachments.add(proximityAttachment)

        if (justEntered) ProximityStateChange.ENTERED.plusAttachmentsNearby() else ProximityStateChange.INTERNAL_STATE_CHANGE.plusAttachmentsNearby()
      }
    }
  }

  fun onExit(proximityAttachment: ProximityAttachment): ProximityState {
    if (!proximityAttachment.matches(proximityRule)) {
      return ProximityStateChange.NO_CHANGE.plusAttachmentsNearby()
    }

    // Removing an attachment never entered changes nothing, so an exit with none entered still
    // reports EXITED.
    enteredAttachments.remove(proximityAttachment)

    return when {
      enteredAttachments.isEmpty() -> ProximityStateChange.EXITED.plusAttachmentsNearby()
      else -> ProximityStateChange.INTERNAL_STATE_CHANGE.plusAttachmentsNearby()
    }
  }

  private fun ProximityStateChange.plusAttachmentsNearby(): ProximityState = ProximityState(this, enteredAttachments.toList())

  private fun ProximityAttachment.matches(proximityRule: ProximityRule): Boolean = this.hasPair(proximityRule.attachmentKey, proximityRule.attachmentValue)
}
