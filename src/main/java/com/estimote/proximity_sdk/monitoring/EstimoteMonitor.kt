package com.estimote.proximity_sdk.monitoring

import io.reactivex.disposables.Disposable

/**
 * Estimote Proximity Monitoring API allows to register set of triggers. Each trigger defines a [MonitoringThresholdFormula].
 * If the distance to the destination (indicated by the zone's identifiers) becomes lesser or greater than the specified threshold
 * the associated enter or exit action will be called.
 * List of all triggers should be provided to the API via [addMonitoringZone].
 * To start listening to the triggers there is a method [start] which will return the [Handler] that allows to control the monitoring.
 */
interface EstimoteMonitor {
    /**
     * Adds [MonitoringZone] to the list.
     */
    fun addMonitoringZone(zone: MonitoringZone<String>): EstimoteMonitor

    /**
     * Adds [MonitoringZone]s to the list.
     */
    fun addMonitoringZones(vararg zones: MonitoringZone<String>): EstimoteMonitor

    /**
     * Adds [MonitoringZone]s to the list.
     */
    fun addMonitoringZones(zones: List<MonitoringZone<String>>): EstimoteMonitor

    /**
     * Utility method that allows building a new [MonitoringZone] specific for the [EstimoteMonitor] implementation
     */
    fun zoneBuilder(): EstimoteMonitoringZoneModeBuilder

    /**
     * Starts monitoring the registered zones.
     */
    fun start(): Handler

    /**
     * stop disposes the subscription returned by start. Under RxJava's Disposable contract, a
     * second call has no effect.
     */
    class Handler(private val disposable: Disposable) {
        fun stop() =
            disposable.dispose()
    }

    /**
     * First builder step: the zone watches either one identifier or several.
     */
    interface EstimoteMonitoringZoneModeBuilder {
        fun forSingleIdentifier(identifier: String): EstimoteMonitoringZoneBuilder
        fun forMultipleIdentifiers(identifiers: List<String>): EstimoteMonitoringZoneBuilder
        fun forMultipleIdentifiers(vararg identifiers: String): EstimoteMonitoringZoneBuilder
    }

    /**
     * Second builder step: set the trigger distance and the callbacks, then call create.
     */
    interface EstimoteMonitoringZoneBuilder {

        fun withDesiredMeanTriggerDistance(desiredMeanTriggerDistance: Double): EstimoteMonitoringZoneBuilder

        fun withOnEnterAction(onEnter: (String) -> Unit): EstimoteMonitoringZoneBuilder

        fun withOnExitAction(onExit: (String) -> Unit): EstimoteMonitoringZoneBuilder

        /**
         * Receives Throwables raised while monitoring this zone.
         */
        fun withOnErrorAction(onErrorOccurred: (Throwable) -> Unit): EstimoteMonitoringZoneBuilder

        fun create(): MonitoringZone<String>
    }
}
