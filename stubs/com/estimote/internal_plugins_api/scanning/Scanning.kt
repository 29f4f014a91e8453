// Stand-in for the scanning types of the internal plugins API (a Bluetooth scanner, a device):
// written for this project from its callers. The packets come from StandInAir.
package com.estimote.internal_plugins_api.scanning

import java.util.concurrent.TimeUnit

interface BluetoothScanner {

    fun estimoteLocationScan(): EstimoteLocationScannerScanLauncher

    fun estimoteSecureScan(): EstimoteSecureScannerScanLauncher

    fun estimoteTelemetryFullScan(): EstimoteTelemetryFullScannerScanLauncher

    interface PowerModeScanLauncher<PACKET> {
        fun withLowPowerMode(): ScannerScanLauncher<PACKET>
        fun withBalancedPowerMode(): ScannerScanLauncher<PACKET>
        fun withLowLatencyPowerMode(): ScannerScanLauncher<PACKET>
    }

    interface EstimoteLocationScannerScanLauncher : PowerModeScanLauncher<EstimoteLocation>

    interface EstimoteSecureScannerScanLauncher : PowerModeScanLauncher<EstimoteSecure>

    interface EstimoteTelemetryFullScannerScanLauncher : PowerModeScanLauncher<EstimoteTelemetryFull>

    interface ScannerScanLauncher<PACKET> {
        fun withOnPacketFoundAction(action: (PACKET) -> Unit): ScannerScanLauncher<PACKET>
        fun withOnScanErrorAction(action: (Throwable) -> Unit): ScannerScanLauncher<PACKET>
        fun start(): ScanHandler
    }
}

interface ScanHandler {
    fun stop()
}

data class Duration(val value: Long, val timeUnit: TimeUnit)

data class EstimoteLocation(
        val deviceId: String,
        val channel: Int,
        val protocolVersion: Int,
        val measuredPower: Int,
        val rssi: Int)

class EstimoteSecure(val payload: ByteArray, val rssi: Int)

data class EstimoteTelemetryFull(
        val identifier: String,
        val acceleration: Axes,
        val magnetometer: Axes,
        val motionState: Boolean,
        val currentMotionDuration: Duration,
        val previousMotionDuration: Duration,
        val temperatureInCelsiusDegrees: Double,
        val ambientLightInLux: Double,
        val batteryVoltageInMilliVolts: Int,
        val uptime: Duration) {

    data class Axes(val xAxis: Double, val yAxis: Double, val zAxis: Double)
}
