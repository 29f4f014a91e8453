package com.estimote.proximity_sdk.proximity

import android.support.annotation.Keep

/**
 * The central interface to the Estimote Proximity SDK and trigger actions broadcasted by closeness to Estimote Beacons.
 * Contains methods for initialising [ProximityZone] builders.
 * Allows creating multiple zones and starts observation through [Handler] instance.
 *
 * To create [ProximityZone]s, please refer to [ProximityObserver.zoneBuilder] method.
 */
@Keep
interface ProximityObserver {

    /**
     * Builder of a [ProximityZone]. For each specified tag use this builder to specify a range.
     */
    @Keep
    interface ProximityZoneTagBuilder {
        /**
         * The deprecation message names forTag as the replacement. New zones should be built with
         * forTag.
         */
        @Deprecated("Use forTag(tag: String) instead.")
        fun forAttachmentKey(attachmentKey: String): ProximityZoneRangeBuilder

        /**
         * Like forAttachmentKey, this is replaced by forTag.
         */
        @Deprecated("Use forTag(tag: String) instead.")
        fun forAttachmentKeyAndValue(attachmentKey: String, attachmentValue: String): ProximityZoneRangeBuilder

        /**
         * Zones are matched to contexts by exact, case-sensitive equality on ProximityContext.tag.
         * A tag with no contexts gives that zone an empty list. Start fails with
         * NoContextForGivenZonesException only when none of the added zones' tags has any context.
         * Two zones with the same tag both receive the same contexts. Each zone also reports up to
         * 20 of its identifiers to analytics when observation starts.
         */
        fun forTag(tag: String): ProximityZoneRangeBuilder
    }

    /**
     * Builder of a [ProximityZone]. Specify a range for a trigger.
     */
    @Keep
    interface ProximityZoneRangeBuilder {
        /**
         * Specify a Near range
         */
        fun inNearRange(): ProximityZoneBuilder

        /**
         * Specify a Far range
         */
        fun inFarRange(): ProximityZoneBuilder

        /**
         * @param desiredMeanTriggerDistance Desired mean trigger distance.
         */
        fun inCustomRange(desiredMeanTriggerDistance: Double): ProximityZoneBuilder
    }

    /**
     * Builder of a [ProximityZone]. Specify which actions should occur when given conditions are met.
     */
    @Keep
    interface ProximityZoneBuilder {
        /**
         * Specify which action should be invoked on change of detected places by scanner.
         * Action receives a list of currently detected places with a tag equal to zone tag.
         */
        fun withOnChangeAction(onChange: (List<ProximityContext>) -> Unit): ProximityZoneBuilder

        /**
         * Specify which action should be invoked when a place enters the zone's range.
         */
        fun withOnEnterAction(onEnter: (ProximityContext) -> Unit): ProximityZoneBuilder

        /**
         * Specify which action should be invoked when a place leaves the zone's range.
         */
        fun withOnExitAction(onExit: (ProximityContext) -> Unit): ProximityZoneBuilder

        /**
         * Creates the configured [ProximityZone].
         */
        fun create(): ProximityZone
    }

    /**
     * A handler for stopping the proximity observation.
     * Access handler by invoking [start] on [ProximityObserver].
     */
    @Keep
    interface Handler {
        /**
         * Stops observing.
         */
        fun stop()
    }

    /**
     * Starts building minimum one ProximityZone.
     */
    fun zoneBuilder(): ProximityZoneTagBuilder

    /**
     * Add [ProximityZone] for observation. Chainable.
     */
    fun addProximityZone(proximityZone: ProximityZone): ProximityObserver

    /**
     * Add [ProximityZone]s for observation. Chainable.
     */
    fun addProximityZones(vararg proximityZones: ProximityZone): ProximityObserver

    /**
     * Add [ProximityZone]s for observation. Chainable.
     */
    fun addProximityZones(proximityZones: List<ProximityZone>): ProximityObserver

    /**
     * Starts proximity observation and returns a [Handler].
     * You must retain the reference to the [Handler], to be able to stop the observation with [Handler.stop].
     *
     * To determine which zone is hit by your rules, check [ProximityContext.tag].
     */
    fun start(): ProximityObserver.Handler
}
