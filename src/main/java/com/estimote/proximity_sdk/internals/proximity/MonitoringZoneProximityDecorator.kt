/*
 * Adapts a ProximityZone into a MonitoringZone keyed by device id strings, so the monitoring layer
 * can drive it. Enter and exit callbacks look up the zone context for the device id, report
 * analytics, and start or stop heartbeat reporting. They then pass the context to the
 * ZoneStateChangeDetector, whose resulting ProximityState decides which of the zone's own
 * callbacks fire. Errors stop heartbeat reporting for all identifiers before they are forwarded.
 */
package com.estimote.proximity_sdk.internals.proximity

import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsReporter
import com.estimote.proximity_sdk.api.ProximityZone
import com.estimote.proximity_sdk.api.ProximityZoneContext
import com.estimote.proximity_sdk.internals.monitoring.MonitoringThresholdFormula
import com.estimote.proximity_sdk.internals.monitoring.MonitoringZone
import com.estimote.proximity_sdk.internals.monitoring.estimote_monitoring.EstimoteMonitoringThresholdFormula
import com.estimote.proximity_sdk.internals.proximity.state.ProximityState
import com.estimote.proximity_sdk.internals.proximity.state.ProximityStateChange
import com.estimote.proximity_sdk.internals.proximity.state.ZoneStateChangeDetector

internal class MonitoringZoneProximityDecorator(
        private val proximityZone: ProximityZone,
        zoneContextList: List<ProximityZoneContext>,
        private val stateChangeDetector: ZoneStateChangeDetector<ProximityZoneContext>,
        private val onError: (Throwable) -> Unit,
        private val proximityAnalyticsReporter: ProximityAnalyticsReporter
) : MonitoringZone<String> {

    /**
     * When two contexts share a deviceId, associateBy keeps the last one, while identifiers below
     * keeps every entry.
     */
    private val deviceIdToZoneContext = zoneContextList.associateBy { it.deviceId }

    override val identifiers: List<String> = zoneContextList.map { it.deviceId }
    /**
     * The threshold comes from the zone's desired mean trigger distance, the same value passed to
     * every analytics call here.
     */
    override val thresholdFormula: MonitoringThresholdFormula =
            EstimoteMonitoringThresholdFormula(proximityZone.desiredMeanTriggerDistance)
    /**
     * An unknown device id makes the lookup return null, so the safe-call chain stops and nothing
     * is reported or triggered. Each helper returns the context it was given so the chain can
     * continue to the detector.
     */
    override val onEnterAction: (String) -> Unit = { deviceId ->
        findContextForDevice(deviceId)
                ?.let { reportAnalyticsEnteredIdentifierEvent(it, deviceId) }
                ?.let { startReportingHeartbeatForIdentifier(it, deviceId) }
                ?.let { getNewStateAfterEnteringContext(it) }
                ?.let { triggerProximityZoneActions(it) }
    }
    /**
     * Mirrors onEnterAction: report the exit, stop the heartbeat, then let the detector's onExit
     * decide which zone callbacks fire.
     */
    override val onExitAction: (String) -> Unit = { id ->
        findContextForDevice(id)
                ?.let { reportAnalyticsExitedIdentifierEvent(it, id) }
                ?.let { stopReportingHeartbeatForIdentifier(it, id) }
                ?.let { getNewStateAfterExitingContext(it) }
                ?.let { triggerProximityZoneActions(it) }
    }
    /**
     * Heartbeats are stopped for every identifier, not only the ones entered so far, before the
     * error is passed on.
     */
    override val onErrorAction: (Throwable) -> Unit = { error ->
        identifiers.forEach {
            proximityAnalyticsReporter.stopHeartbeatReportingForIdentifier(it, proximityZone.desiredMeanTriggerDistance)
        }
        onError(error)
    }

    private fun findContextForDevice(id: String): ProximityZoneContext? = deviceIdToZoneContext[id]

    private fun getNewStateAfterEnteringContext(context: ProximityZoneContext) = stateChangeDetector.onEnter(context)

    private fun getNewStateAfterExitingContext(context: ProximityZoneContext) = stateChangeDetector.onExit(context)

    private fun reportAnalyticsEnteredIdentifierEvent(context: ProximityZoneContext, identifier: String): ProximityZoneContext {
        proximityAnalyticsReporter.reportEnteredIdentifier(identifier, desiredMeanTriggerDistance = proximityZone.desiredMeanTriggerDistance)
        return context
    }

    private fun reportAnalyticsExitedIdentifierEvent(context: ProximityZoneContext, identifier: String): ProximityZoneContext {
        proximityAnalyticsReporter.reportExitedIdentifier(identifier, desiredMeanTriggerDistance = proximityZone.desiredMeanTriggerDistance)
        return context
    }

    private fun startReportingHeartbeatForIdentifier(context: ProximityZoneContext, identifier: String): ProximityZoneContext {
        proximityAnalyticsReporter.startHeartbeatReportingForIdentifier(identifier, proximityZone.desiredMeanTriggerDistance)
        return context
    }

    private fun stopReportingHeartbeatForIdentifier(context: ProximityZoneContext, identifier: String): ProximityZoneContext {
        proximityAnalyticsReporter.stopHeartbeatReportingForIdentifier(identifier, proximityZone.desiredMeanTriggerDistance)
        return context
    }

    /**
     * ENTERED calls onEnterAction with the first context, then reports all current contexts.
     * EXITED calls onExitAction with the first context, then reports an empty set.
     * INTERNAL_STATE_CHANGE only reports the updated contexts.
     */
    private fun triggerProximityZoneActions(state: ProximityState<ProximityZoneContext>) {
        when (state.stateChange) {
            ProximityStateChange.ENTERED -> {
                proximityZone.onEnterAction(state.items.first())
                proximityZone.onContextChangeAction(state.items)
            }
            ProximityStateChange.EXITED -> {
                proximityZone.onExitAction(state.items.first())
                proximityZone.onContextChangeAction(emptySet())
            }
            ProximityStateChange.NO_CHANGE -> Unit
            ProximityStateChange.INTERNAL_STATE_CHANGE -> proximityZone.onContextChangeAction(state.items)
        }
    }
}
