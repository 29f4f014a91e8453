/*
 * Adapts a ProximityZone and its contexts into a MonitoringZone keyed by device id strings. On
 * enter or exit, the callbacks look up the context for the id, report the analytics event, start
 * or stop the heartbeat, and then feed the context to the state change detector. The returned
 * state decides which zone callbacks run. An unknown id stops the chain at the lookup, so nothing
 * is reported for it.
 */
package com.estimote.proximity_sdk.proximity

import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsReporter
import com.estimote.proximity_sdk.monitoring.MonitoringThresholdFormula
import com.estimote.proximity_sdk.monitoring.MonitoringZone
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.EstimoteMonitoringThresholdFormula
import com.estimote.proximity_sdk.proximity.state.ProximityState
import com.estimote.proximity_sdk.proximity.state.ProximityStateChange
import com.estimote.proximity_sdk.proximity.state.ZoneStateChangeDetector

internal class MonitoringZoneProximityDecorator(
        private val proximityZone: ProximityZone,
        contextList: List<ProximityContext>,
        private val stateChangeDetector: ZoneStateChangeDetector<ProximityContext>,
        private val onError: (Throwable) -> Unit,
        private val proximityAnalyticsReporter: ProximityAnalyticsReporter
) : MonitoringZone<String> {

    /**
     * When two contexts share a deviceId, the later one in the list is kept here, while
     * identifiers below still lists the id once per context.
     */
    private val deviceIdToContext: Map<String, ProximityContext> =
            contextList.associateBy({ it.info.deviceId } , { it })

    override val identifiers = contextList.map { it.info.deviceId }

    /**
     * The zone's desired mean trigger distance sets the monitoring threshold and also tags every
     * analytics call made here.
     */
    override val thresholdFormula: MonitoringThresholdFormula = EstimoteMonitoringThresholdFormula(
            meanTriggerDistanceInMeters = proximityZone.desiredMeanTriggerDistance)

    /**
     * Each helper returns the context unchanged so the ?.let chain can go on. The order is enter
     * event, then heartbeat start, then detector update, then zone callbacks.
     */
    override val onEnterAction: (String) -> Unit = { deviceId ->
        findContextForDevice(deviceId)
                ?.let { reportAnalyticsEnteredIdentifierEvent(it, deviceId) }
                ?.let { startReportingHeartbeatForIdentifier(it, deviceId) }
                ?.let(this::getNewStateAfterEnteringContext)
                ?.let(this::triggerProximityZoneActions)
    }

    override val onExitAction: (String) -> Unit = { deviceId ->
        findContextForDevice(deviceId)
                ?.let { reportAnalyticsExitedIdentifierEvent(it, deviceId) }
                ?.let { context -> stopReportingHeartbeatForIdentifier(context, deviceId)}
                ?.let(this::getNewStateAfterExitingContext)
                ?.let(this::triggerProximityZoneActions)
    }

    /**
     * Heartbeat reporting is stopped for every identifier, whether or not it was entered, before
     * the throwable is handed to onError.
     */
    override val onErrorAction: (Throwable) -> Unit = {
        identifiers.forEach { identifier ->
            proximityAnalyticsReporter.stopHeartbeatReportingForIdentifier(identifier, proximityZone.desiredMeanTriggerDistance)
        }
        onError(it)
    }

    private fun findContextForDevice(id: String): ProximityContext? =
        deviceIdToContext[id]

    private fun getNewStateAfterEnteringContext(context: ProximityContext) =
            stateChangeDetector.onEnter(context)

    private fun getNewStateAfterExitingContext(context: ProximityContext) =
            stateChangeDetector.onExit(context)


    private fun reportAnalyticsEnteredIdentifierEvent(context: ProximityContext, identifier: String): ProximityContext {
        proximityAnalyticsReporter.reportEnteredIdentifier(identifier, proximityZone.desiredMeanTriggerDistance)
        return context
    }

    private fun reportAnalyticsExitedIdentifierEvent(context: ProximityContext, identifier: String): ProximityContext {
        proximityAnalyticsReporter.reportExitedIdentifier(identifier, proximityZone.desiredMeanTriggerDistance)
        return context
    }

    private fun startReportingHeartbeatForIdentifier(context: ProximityContext, identifier: String): ProximityContext {
        proximityAnalyticsReporter.startHeartbeatReportingForIdentifier(identifier, proximityZone.desiredMeanTriggerDistance)
        return context
    }

    private fun stopReportingHeartbeatForIdentifier(context: ProximityContext, identifier: String):ProximityContext {
        proximityAnalyticsReporter.stopHeartbeatReportingForIdentifier(identifier, proximityZone.desiredMeanTriggerDistance)
        return context
    }

    /**
     * For example, an ENTERED state with items [a, b] calls onEnterAction(a) and then
     * onChangeAction([a, b]). EXITED reports the first item as exited and then an empty change
     * list. INTERNAL_STATE_CHANGE only refreshes the list.
     */
    private fun triggerProximityZoneActions(state: ProximityState<ProximityContext>) {
        when (state.stateChange) {
            ProximityStateChange.ENTERED -> {
                proximityZone.onEnterAction(state.items.first())
                proximityZone.onChangeAction(state.items)
            }
            ProximityStateChange.EXITED -> {
                proximityZone.onExitAction(state.items.first())
                proximityZone.onChangeAction(emptyList())
            }
            ProximityStateChange.INTERNAL_STATE_CHANGE -> proximityZone.onChangeAction(state.items)
            ProximityStateChange.NO_CHANGE -> { /* nothing happens */ }
        }
    }
}
