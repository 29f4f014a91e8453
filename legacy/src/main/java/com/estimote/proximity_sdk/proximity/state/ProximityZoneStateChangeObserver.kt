/*
 * Tracks which matching attachments are currently inside one proximity zone and turns each enter
 * or exit event into a ProximityState. onEnter and onExit first test the attachment against the
 * zone's key and value through hasPair. They then update the shared enteredAttachments list and
 * report ENTERED on the first arrival, EXITED on the last departure, INTERNAL_STATE_CHANGE while
 * others remain, and NO_CHANGE otherwise.
 */
package com.estimote.proximity_sdk.proximity.state

import com.estimote.proximity_sdk.proximity.ProximityAttachment
import com.estimote.proximity_sdk.proximity.ProximityZone

/**
 * Keeps track of state of proximity zone and reports change.
 */
class ProximityZoneStateChangeObserver(private val proximityZone: ProximityZone) {

   /**
    * Holds the matching attachments now inside the zone; onEnter adds only ones not already
    * present, so each appears at most once.
    */
   private val enteredAttachments = mutableListOf<ProximityAttachment>()

   fun onEnter(proximityAttachment: ProximityAttachment): ProximityState {
      return if (matches(proximityAttachment, proximityZone)) {
         if (enteredAttachments.contains(proximityAttachment)) {
            plusNearbyAttachments(ProximityStateChange.NO_CHANGE)
         } else {
            // Must be read before the add: starting empty, entering A gives ENTERED, then entering
            // B gives INTERNAL_STATE_CHANGE.
            val justEntered = enteredAttachments.isEmpty()
            enteredAttachments.add(proximityAttachment)

            if (justEntered) {
               plusNearbyAttachments(ProximityStateChange.ENTERED)
            } else {
               plusNearbyAttachments(ProximityStateChange.INTERNAL_STATE_CHANGE)
            }

         }
      } else {
         plusNearbyAttachments(ProximityStateChange.NO_CHANGE)
      }
   }

   fun onExit(proximityAttachment: ProximityAttachment): ProximityState {
      return if (matches(proximityAttachment, proximityZone)) {
         // Removing an attachment that never entered leaves the list unchanged, so such an exit on
         // an empty list still reports EXITED.
         enteredAttachments.remove(proximityAttachment)

         if (enteredAttachments.isEmpty()) {
            // The nearby list is empty here, so the state carries the departed attachment instead.
            plusLastSeenAttachment(ProximityStateChange.EXITED, proximityAttachment)
         } else {
            plusNearbyAttachments(ProximityStateChange.INTERNAL_STATE_CHANGE)
         }
      } else {
         plusNearbyAttachments(ProximityStateChange.NO_CHANGE)
      }
   }

   private fun plusNearbyAttachments(change: ProximityStateChange): ProximityState {
      // toList builds a new list, so a returned state does not change with later events.
      return ProximityState(change, enteredAttachments.toList())
   }

   private fun plusLastSeenAttachment(
         change: ProximityStateChange, proximityAttachment: ProximityAttachment
   ): ProximityState {
      return ProximityState(change, listOf(proximityAttachment))
   }

   @Suppress("DEPRECATION")
   private fun matches(attachment: ProximityAttachment, zone: ProximityZone): Boolean =
         attachment.hasPair(zone.attachmentKey, zone.attachmentValue)
}
