/*
 * Pairs a state change with the set of items it reports.
 */
package com.estimote.proximity_sdk.internals.proximity.state

internal data class ProximityState<ZONE_ITEM>(
        val stateChange: ProximityStateChange,
        val items: Set<ZONE_ITEM>
)
