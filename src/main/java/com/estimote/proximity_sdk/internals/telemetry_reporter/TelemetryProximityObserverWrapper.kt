/*
 * Decorates a ProximityObserver. Each startObserving call starts the wrapped observation and then
 * a low-power full-telemetry scan that feeds the reporter. The call returns one handler that owns
 * both.
 */
package com.estimote.proximity_sdk.internals.telemetry_reporter

import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.proximity_sdk.api.ProximityObserver
import com.estimote.proximity_sdk.api.ProximityZone

/**
 * Observes zones through the wrapped observer and, while it does, hands the telemetry packets
 * that the scanner hears to the telemetry reporter. Stopping the handler stops both.
 */
internal class TelemetryProximityObserverWrapper(
        private val proximityObserver: ProximityObserver,
        private val bluetoothScanner: BluetoothScanner,
        private val telemetryReporter: TelemetryReporter
) : ProximityObserver {

    /**
     * Delegates to the list overload, so both entry points also start the telemetry scan.
     */
    override fun startObserving(vararg proximityZones: ProximityZone): ProximityObserver.Handler =
            startObserving(proximityZones.asList())

    override fun startObserving(proximityZones: List<ProximityZone>): ProximityObserver.Handler {
        val observingHandler = proximityObserver.startObserving(proximityZones)
        // Each call starts its own telemetry scan, so two observations run two scans.
        val telemetryScanHandler = bluetoothScanner
                .estimoteTelemetryFullScan()
                .withLowPowerMode()
                .withOnPacketFoundAction { telemetryReporter.report(it) }
                .start()
        return object : ProximityObserver.Handler {
            override fun stop() {
                // Stops the telemetry scan before the wrapped observation.
                telemetryScanHandler.stop()
                observingHandler.stop()
            }
        }
    }
}
