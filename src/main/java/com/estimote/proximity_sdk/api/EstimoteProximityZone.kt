/*
 * Implements ProximityZone by storing a tag, a desired mean trigger distance and the enter,
 * context-change and exit callbacks, with no logic of its own.
 */
package com.estimote.proximity_sdk.api

class EstimoteProximityZone(
        override val tag: String,
        override val desiredMeanTriggerDistance: Double,
        override val onEnterAction: (ProximityZoneContext) -> Unit,
        override val onContextChangeAction: (Set<ProximityZoneContext>) -> Unit,
        override val onExitAction: (ProximityZoneContext) -> Unit
) : ProximityZone
