/*
 * Read-only zone description that the observer consumes: the tag that selects its beacons, a
 * trigger distance and three callbacks, which the tests see invoked on the main thread.
 */
package com.estimote.proximity_sdk.api

import android.support.annotation.Keep

/**
 * A zone around the beacons that carry the given tag, with the actions to run when the device
 * enters it, when the set of zone contexts in range changes, and when it leaves it.
 * Build it with [ProximityZoneBuilder].
 */
@Keep
interface ProximityZone {
    val tag: String
    val desiredMeanTriggerDistance: Double
    val onEnterAction: (ProximityZoneContext) -> Unit
    val onContextChangeAction: (Set<ProximityZoneContext>) -> Unit
    val onExitAction: (ProximityZoneContext) -> Unit
}
