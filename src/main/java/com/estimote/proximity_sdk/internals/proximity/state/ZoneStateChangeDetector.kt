package com.estimote.proximity_sdk.internals.proximity.state

import com.estimote.proximity_sdk.internals.proximity.state.ProximityStateChange.ENTERED
import com.estimote.proximity_sdk.internals.proximity.state.ProximityStateChange.EXITED
import com.estimote.proximity_sdk.internals.proximity.state.ProximityStateChange.INTERNAL_STATE_CHANGE
import com.estimote.proximity_sdk.internals.proximity.state.ProximityStateChange.NO_CHANGE

/**
 * This class will detect state changes of given zone. In particular, it is able to check if
 * either given zone is entered, exited or proximity state is unchanged.
 *
 * If you are curious why entered items is a list, and not one item, here is the reason:
 * - it is possible that one proximity zone receives "enter" events from multiple objects.
 * Without maintaining the list of entered items, once first entered object would trigger
 * "exit" event (with its id), and others dont matter (do not trigger state change)
 *
 * To sum up:
 * We consider device as 'in zone' when at least one item is 'in zone'
 */
internal class ZoneStateChangeDetector<ZONE_ITEM>(
    private val isItemInsideZone: (ZONE_ITEM) -> Boolean
) {
    /**
     * Each in-zone item appears at most once because onEnter checks membership before adding.
     */
    private val enteredItems: MutableList<ZONE_ITEM> = mutableListOf()

    fun onEnter(item: ZONE_ITEM): ProximityState<ZONE_ITEM> {
        // Out-of-zone items never touch enteredItems, so they cannot produce ENTERED or EXITED.
        return if (!isItemInsideZone(item)) {
            plusNearbyItems(NO_CHANGE)
        } else if (item in enteredItems) {
            plusNearbyItems(NO_CHANGE)
        } else {
            // This is read before the add, so only the first item yields ENTERED: A then B gives
            // ENTERED, then INTERNAL_STATE_CHANGE.
            val isEnteringNewZone = enteredItems.isEmpty()
            enteredItems.add(item)
            if (isEnteringNewZone) {
                plusNearbyItems(ENTERED)
            } else {
                plusNearbyItems(INTERNAL_STATE_CHANGE)
            }
        }
    }

    fun onExit(item: ZONE_ITEM): ProximityState<ZONE_ITEM> {
        return if (!isItemInsideZone(item)) {
            plusNearbyItems(NO_CHANGE)
        } else {
            // Removing an item that never entered does nothing, so with an empty list this still
            // reports EXITED.
            enteredItems.remove(item)
            if (enteredItems.isEmpty()) {
                // The list is empty now, so the leaving item is reported instead of the nearby
                // items.
                plusLastSeenItem(EXITED, item)
            } else {
                plusNearbyItems(INTERNAL_STATE_CHANGE)
            }
        }
    }

    private fun plusNearbyItems(stateChange: ProximityStateChange): ProximityState<ZONE_ITEM> {
        // toSet takes a copy, so later enters and exits don't change states already returned.
        return ProximityState(stateChange, enteredItems.toSet())
    }

    private fun plusLastSeenItem(stateChange: ProximityStateChange,
                                 item:ZONE_ITEM): ProximityState<ZONE_ITEM> {
        return ProximityState(stateChange, setOf(item))
    }
}
