// Stand-in for the scanning plugin's scanner factory (a Bluetooth scanner, a device): written for
// this project from its callers. Scans and triggers listen on StandInAir; a scanner in a
// foreground service shows its notification while any of its scans runs.
package com.estimote.scanning_plugin.api

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.BluetoothScanner.PowerModeScanLauncher
import com.estimote.internal_plugins_api.scanning.BluetoothScanner.ScannerScanLauncher
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull
import com.estimote.internal_plugins_api.scanning.ScanHandler

class EstimoteBluetoothScannerFactory(private val context: Context) {

    val simpleScanner: BluetoothScanner
        get() = StandInScanner(null)

    val triggerConfigurator: TriggerConfigurator
        get() = TriggerConfigurator()

    fun getScannerWithForegroundService(notification: Notification): BluetoothScanner =
            StandInScanner(notification)

    private inner class StandInScanner(private val notification: Notification?) : BluetoothScanner {
        private var runningScans = 0

        override fun estimoteLocationScan(): BluetoothScanner.EstimoteLocationScannerScanLauncher =
                object : BluetoothScanner.EstimoteLocationScannerScanLauncher,
                        PowerModeScanLauncher<EstimoteLocation> by PowerModes(EstimoteLocation::class.java, this) {}

        override fun estimoteSecureScan(): BluetoothScanner.EstimoteSecureScannerScanLauncher =
                object : BluetoothScanner.EstimoteSecureScannerScanLauncher,
                        PowerModeScanLauncher<EstimoteSecure> by PowerModes(EstimoteSecure::class.java, this) {}

        override fun estimoteTelemetryFullScan(): BluetoothScanner.EstimoteTelemetryFullScannerScanLauncher =
                object : BluetoothScanner.EstimoteTelemetryFullScannerScanLauncher,
                        PowerModeScanLauncher<EstimoteTelemetryFull> by PowerModes(EstimoteTelemetryFull::class.java, this) {}

        @Synchronized
        fun scanStarted() {
            if (runningScans++ == 0 && notification != null) notificationManager().notify(FOREGROUND_NOTIFICATION_ID, notification)
        }

        @Synchronized
        fun scanStopped() {
            if (--runningScans == 0 && notification != null) notificationManager().cancel(FOREGROUND_NOTIFICATION_ID)
        }
    }

    private inner class PowerModes<PACKET>(
            private val packetType: Class<PACKET>,
            private val scanner: StandInScanner) : PowerModeScanLauncher<PACKET> {
        override fun withLowPowerMode(): ScannerScanLauncher<PACKET> = Launcher(packetType, "LOW_POWER", scanner)
        override fun withBalancedPowerMode(): ScannerScanLauncher<PACKET> = Launcher(packetType, "BALANCED", scanner)
        override fun withLowLatencyPowerMode(): ScannerScanLauncher<PACKET> = Launcher(packetType, "LOW_LATENCY", scanner)
    }

    private inner class Launcher<PACKET>(
            private val packetType: Class<PACKET>,
            private val powerMode: String,
            private val scanner: StandInScanner) : ScannerScanLauncher<PACKET> {
        private var onPacketFound: (PACKET) -> Unit = {}

        override fun withOnPacketFoundAction(action: (PACKET) -> Unit) = apply { onPacketFound = action }

        // The stand-in air never fails, so the error action is never called.
        override fun withOnScanErrorAction(action: (Throwable) -> Unit) = this

        override fun start(): ScanHandler {
            val scan = StandInAir.Scan(packetType, powerMode) { onPacketFound(packetType.cast(it)) }
            scanner.scanStarted()
            StandInAir.add(scan)
            return object : ScanHandler {
                override fun stop() {
                    StandInAir.remove(scan)
                    scanner.scanStopped()
                }
            }
        }
    }

    inner class TriggerConfigurator {
        fun onEstimoteLocationDetected() = TriggerPowerModes()
    }

    inner class TriggerPowerModes {
        fun withLowPowerMode() = TriggerActionConfigurator("LOW_POWER")
    }

    inner class TriggerActionConfigurator(private val powerMode: String) {
        fun trigger(pendingIntent: PendingIntent) = TriggerLauncher(powerMode, pendingIntent)
    }

    inner class TriggerLauncher(private val powerMode: String, private val pendingIntent: PendingIntent) {
        private var onlyOnFirstPacket = false

        fun withOnlyOnFirstPacket() = apply { onlyOnFirstPacket = true }

        fun start(): ScanHandler {
            lateinit var scan: StandInAir.Scan
            scan = StandInAir.Scan(EstimoteLocation::class.java, powerMode) {
                if (onlyOnFirstPacket) StandInAir.remove(scan)
                pendingIntent.send()
            }
            StandInAir.add(scan)
            return object : ScanHandler {
                override fun stop() = StandInAir.remove(scan)
            }
        }
    }

    private fun notificationManager() =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private companion object {
        const val FOREGROUND_NOTIFICATION_ID = 1
    }
}
