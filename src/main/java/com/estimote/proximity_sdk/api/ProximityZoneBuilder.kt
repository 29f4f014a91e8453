package com.estimote.proximity_sdk.api

import java.math.BigDecimal
import java.math.RoundingMode

/** 
 * Used to build a [ProximityZone] for given tag.
 */
class ProximityZoneBuilder {

    /**
     * @param[tag] This is a name of tag that this ProximityZone will be associated with.
     * @return Returns [RangeBuilder] with configured [tag].
     */
    fun forTag(tag: String) = RangeBuilder(tag)

    class RangeBuilder(private val tag: String) {
        // The preset distances are in the same unit as the value passed to inCustomRange.
        private val NEAR_DESIRED_MEAN_TRIGGER_DISTANCE = 1.0
        private val FAR_DESIRED_MEAN_TRIGGER_DISTANCE = 5.0

        /**
         * Sets desired mean trigger distance to be short.
         * @return The [CallbackBuilder] that can be used to set callback actions.
         */
        fun inNearRange() = CallbackBuilder(tag, NEAR_DESIRED_MEAN_TRIGGER_DISTANCE)

        /**
         * Sets desired mean trigger distance to be far.
         * @return The [CallbackBuilder] that can be used to set callback actions.
         */
        fun inFarRange() = CallbackBuilder(tag, FAR_DESIRED_MEAN_TRIGGER_DISTANCE)

        /**
         * Sets desired mean trigger distance to be custom value.
         * This is the mean distance to the device at which you want the zone to trigger.
         * The value is rounded down to one decimal place.
         *
         * @return The [CallbackBuilder] that can be used to set callback actions.
         * @param[desiredMeanTriggerDistance] The desired mean trigger distance value you want to have.
         * @throws[IllegalArgumentException] When desired mean trigger distance is a negative number or NaN
         */
        fun inCustomRange(desiredMeanTriggerDistance: Double): CallbackBuilder {
            // Written as a negated ">= 0" so NaN is rejected too, because every comparison with
            // NaN is false. Zero passes. Positive infinity also passes here, but BigDecimal.valueOf
            // below then throws NumberFormatException.
            if (!(desiredMeanTriggerDistance >= 0)) {
                throw IllegalArgumentException("Desired mean trigger distance must be a positive value")
            }

            // BigDecimal.valueOf takes the value's decimal form and FLOOR rounds down, so 2.57
            // becomes 2.5 and 0.3 stays 0.3.
            return CallbackBuilder(tag, BigDecimal.valueOf(desiredMeanTriggerDistance).setScale(1, RoundingMode.FLOOR).toDouble())
        }
    }

    class CallbackBuilder(private val tag: String,
                          private val desiredMeanTriggerDistance: Double) {
        /**
         * Every action defaults to a no-op, so build() works with no callbacks set and unset
         * events do nothing.
         */
        private var onEnterAction: (ProximityZoneContext) -> Unit = {}
        private var onChangeAction: (Set<ProximityZoneContext>) -> Unit = {}
        private var onExitAction: (ProximityZoneContext) -> Unit = {}

        /**
         * Action to perform when device enters the zone. Closure is called with context of the device.
         *
         * @param[onEnter] Action to perform when device enters the zone.
         * @return The [CallbackBuilder] to configure more actions
         */
        fun onEnter(onEnter: (ProximityZoneContext) -> Unit): CallbackBuilder {
            // Each setter returns this for chaining. Calling a setter again replaces the earlier
            // action rather than adding to it.
            onEnterAction = onEnter
            return this
        }

        /**
         * Action to perform when context of the in-zone devices change.
         *
         * @param[onChange] Action to perform when contexts change.
         * @return The [CallbackBuilder] to configure more actions
         */
        fun onContextChange(onChange: (Set<ProximityZoneContext>) -> Unit): CallbackBuilder {
            onChangeAction = onChange
            return this
        }

        /**
         * Action to perform when device leaves the zone. Closure is called with context of the device.
         *
         * @param[onExit] Action to perform when device leaves the zone.
         * @return The [CallbackBuilder] to configure more actions
         */
        fun onExit(onExit: (ProximityZoneContext) -> Unit): CallbackBuilder {
            onExitAction = onExit
            return this
        }

        /**
         * Builds configured ProximityZone
         * @return Configured [ProximityZone]
         */
        fun build(): ProximityZone {
            // Passes the actions held at this moment. Each call creates a new zone from the
            // builder's current state.
            return EstimoteProximityZone(tag, desiredMeanTriggerDistance, onEnterAction, onChangeAction, onExitAction)
        }
    }
}
