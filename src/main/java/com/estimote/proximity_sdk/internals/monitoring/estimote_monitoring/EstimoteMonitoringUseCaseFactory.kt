/*
 * Builds one monitoring use case per identifier, passing the caller's callbacks and threshold
 * formula through to it along with the exit timeout fixed at construction; the returned use case
 * does nothing until run is called with a scan stream.
 */
package com.estimote.proximity_sdk.internals.monitoring.estimote_monitoring

import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.proximity_sdk.internals.monitoring.MonitoringThresholdFormula
import com.estimote.proximity_sdk.internals.monitoring.MonitoringUseCaseFactory
import com.estimote.proximity_sdk.monitoring.distance.FsplDistanceCalculator
import com.estimote.proximity_sdk.internals.monitoring.state.MonitoringStateChangeObserver
import com.estimote.proximity_sdk.internals.monitoring.state.MonitoringStateObserver

import java.util.concurrent.TimeUnit

/**
 * The timeout pair goes straight to the use case's debounce, so a silent period of that length is
 * treated as a distance of Double.MAX_VALUE.
 */
internal class EstimoteMonitoringUseCaseFactory(
        private val exitTimeoutValue: Long,
        private val exitTimeoutUnit: TimeUnit
) : MonitoringUseCaseFactory<String, EstimoteLocation> {

    /**
     * Each call builds a new calculator and new observers, so use cases never share state. All use
     * cases share the same exit timeout.
     */
    override fun create(identifier: String, thresholdFormula: MonitoringThresholdFormula, onEnterAction: (identifier: String) -> Unit, onExitAction: (identifier: String) -> Unit, onErrorAction: (Throwable) -> Unit): EstimoteMonitoringUseCase {
        // With EstimoteMonitoringThresholdFormula(5.0), the state observer gets lower 4.0 and
        // upper 10.0, in that order.
        return EstimoteMonitoringUseCase(
                identifier,
                onEnterAction,
                onExitAction,
                onErrorAction,
                FsplDistanceCalculator(),
                MonitoringStateObserver(thresholdFormula.lowerDistanceThreshold, thresholdFormula.upperDistanceThreshold),
                MonitoringStateChangeObserver(),
                exitTimeoutValue,
                exitTimeoutUnit
        )
    }

}
