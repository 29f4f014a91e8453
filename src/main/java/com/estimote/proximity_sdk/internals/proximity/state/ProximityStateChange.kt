package com.estimote.proximity_sdk.internals.proximity.state

internal enum class ProximityStateChange {
    /**
     * NO_CHANGE covers both out-of-zone items and repeated enters.
     */
    ENTERED, EXITED, NO_CHANGE
    ,
    /**
     * [INTERNAL_STATE_CHANGE] - when new item is added to list of already detected items
     * OR
     * when given item is removed
     * BUT
     * there are still other items detected
     */
    INTERNAL_STATE_CHANGE
}
