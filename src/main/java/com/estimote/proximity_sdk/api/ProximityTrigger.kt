/*
 * start begins a beacon scan and returns a Handler whose stop ends it; the example starts a
 * trigger, broadcasts a packet and then stops it.
 */
package com.estimote.proximity_sdk.api

import android.support.annotation.Keep

/**
 * Fires an action near any beacon, without observing zones. Build it with [ProximityTriggerBuilder].
 */
@Keep
interface ProximityTrigger {

    /**
     * Starts scanning for beacons.
     *
     * @return [Handler] to stop the trigger.
     */
    fun start(): Handler

    @Keep
    interface Handler {

        /**
         * Stops the scan started with [ProximityTrigger.start].
         */
        fun stop()
    }
}
