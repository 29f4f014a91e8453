package com.estimote.proximity_sdk.api

import android.support.annotation.Keep

/**
 * Provides access to detection of proximity to Estimote beacons.
 */
@Keep
interface ProximityObserver {

    /**
     * Starts observing physical location vs. given proximity zones.
     *
     * @param proximityZones Array of [ProximityZone]s to observe.
     * @return [Handler] to stop observing.
     */
    fun startObserving(vararg proximityZones: ProximityZone): Handler

    /**
     * Starts observing physical location vs. given proximity zones.
     *
     * @param proximityZones List of [ProximityZone]s to observe.
     * @return [Handler] to stop observing.
     */
    fun startObserving(proximityZones: List<ProximityZone>): Handler

    /**
     * Handle for stopping observing started with [ProximityObserver.startObserving].
     */
    @Keep
    interface Handler {

        /**
         * Stops observing proximity zones started with the same [ProximityObserver].
         */
        fun stop()
    }
}
