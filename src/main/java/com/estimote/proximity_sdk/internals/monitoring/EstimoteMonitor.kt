/*
 * Declares a fluent monitor. zoneBuilder builds a zone from one or several identifiers, then
 * optional enter, exit and error actions and a trigger distance, and create finishes it. The
 * chaining add methods register zones, and start returns a Handler whose stop disposes the
 * underlying subscription.
 */
package com.estimote.proximity_sdk.internals.monitoring

import io.reactivex.disposables.Disposable

interface EstimoteMonitor {

    fun addMonitoringZones(vararg zones: MonitoringZone<String>): EstimoteMonitor

    fun addMonitoringZones(zones: List<MonitoringZone<String>>): EstimoteMonitor

    fun addMonitoringZone(zone: MonitoringZone<String>): EstimoteMonitor

    fun zoneBuilder(): EstimoteMonitoringZoneModeBuilder

    fun start(): Handler

    class Handler(private val disposable: Disposable) {

        /**
         * Disposes the Disposable handed over at start; by the RxJava contract, calling it a
         * second time does nothing.
         */
        fun stop() {
            disposable.dispose()
        }
    }

    interface EstimoteMonitoringZoneModeBuilder {

        fun forSingleIdentifier(identifier: String): EstimoteMonitoringZoneBuilder

        fun forMultipleIdentifiers(identifiers: List<String>): EstimoteMonitoringZoneBuilder

        fun forMultipleIdentifiers(vararg identifiers: String): EstimoteMonitoringZoneBuilder

    }

    interface EstimoteMonitoringZoneBuilder {

        fun withOnEnterAction(onEnter: (String) -> Unit): EstimoteMonitoringZoneBuilder

        fun withOnExitAction(onExit: (String) -> Unit): EstimoteMonitoringZoneBuilder

        fun withDesiredMeanTriggerDistance(desiredMeanTriggerDistance: Double): EstimoteMonitoringZoneBuilder

        fun withOnErrorAction(onErrorOccurred: (Throwable) -> Unit): EstimoteMonitoringZoneBuilder

        fun create(): MonitoringZone<String>
    }

}
