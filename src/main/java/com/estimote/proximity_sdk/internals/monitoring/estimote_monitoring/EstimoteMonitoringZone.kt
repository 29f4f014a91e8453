/*
 * Builds monitoring zones keyed by string identifiers, each holding enter, exit and error
 * callbacks plus a threshold formula. ModeBuilder only fixes the identifier list and hands it to
 * Builder. Builder then gathers the trigger distance and callbacks through chained setters.
 * create() wraps the distance in EstimoteMonitoringThresholdFormula and assembles the zone.
 */
package com.estimote.proximity_sdk.internals.monitoring.estimote_monitoring

import com.estimote.proximity_sdk.internals.monitoring.EstimoteMonitor
import com.estimote.proximity_sdk.internals.monitoring.MonitoringThresholdFormula
import com.estimote.proximity_sdk.internals.monitoring.MonitoringZone

internal data class EstimoteMonitoringZone(
    override val identifiers: List<String>,
    override val thresholdFormula: MonitoringThresholdFormula,
    override val onEnterAction: (String) -> Unit,
    override val onExitAction: (String) -> Unit,
    override val onErrorAction: (Throwable) -> Unit
) : MonitoringZone<String> {

    /**
     * Each entry point differs only in how it turns its input into a list; a single identifier
     * becomes a one-element list.
     */
    class ModeBuilder : EstimoteMonitor.EstimoteMonitoringZoneModeBuilder {
        override fun forSingleIdentifier(identifier: String): EstimoteMonitor.EstimoteMonitoringZoneBuilder {
            return Builder(listOf(identifier))
        }

        override fun forMultipleIdentifiers(identifiers: List<String>): EstimoteMonitor.EstimoteMonitoringZoneBuilder {
            return Builder(identifiers)
        }

        override fun forMultipleIdentifiers(vararg identifiers: String): EstimoteMonitor.EstimoteMonitoringZoneBuilder {
            return Builder(identifiers.asList())
        }
    }

    class Builder(private var identifiers: List<String>) :
        EstimoteMonitor.EstimoteMonitoringZoneBuilder {
        /**
         * Used when withDesiredMeanTriggerDistance is never called; no range check is made on any
         * value set here.
         */
        private var meanTriggerDistance = 3.0
        /**
         * The callbacks default to no-ops, so a zone can be created without setting any of them.
         */
        private var onEnterAction: (String) -> Unit = {}
        private var onExitAction: (String) -> Unit = {}
        private var onErrorAction: (Throwable) -> Unit = {}

        /**
         * Each setter returns the same builder for chaining, and a repeated call replaces the
         * earlier value.
         */
        override fun withDesiredMeanTriggerDistance(desiredMeanTriggerDistance: Double): EstimoteMonitor.EstimoteMonitoringZoneBuilder {
            meanTriggerDistance = desiredMeanTriggerDistance
            return this
        }

        override fun withOnEnterAction(onEnter: (String) -> Unit): EstimoteMonitor.EstimoteMonitoringZoneBuilder {
            onEnterAction = onEnter
            return this
        }

        override fun withOnExitAction(onExit: (String) -> Unit): EstimoteMonitor.EstimoteMonitoringZoneBuilder {
            onExitAction = onExit
            return this
        }

        override fun withOnErrorAction(onErrorOccurred: (Throwable) -> Unit): EstimoteMonitor.EstimoteMonitoringZoneBuilder {
            onErrorAction = onErrorOccurred
            return this
        }

        /**
         * The formula is built from the distance held at this moment, so later setter calls only
         * affect zones created afterwards.
         */
        override fun create(): EstimoteMonitoringZone {
            return EstimoteMonitoringZone(
                identifiers,
                EstimoteMonitoringThresholdFormula(meanTriggerDistance),
                onEnterAction,
                onExitAction,
                onErrorAction
            )
        }
    }
}
