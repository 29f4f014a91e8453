/*
 * Builds monitoring use cases from zones, one per zone identifier, and on start runs them all
 * against a single Bluetooth scan of Estimote location packets. Zones must be added before start,
 * because start subscribes only the use cases collected so far. The returned handler disposes
 * every subscription together, and the power mode given at construction configures the scanner.
 */
package com.estimote.proximity_sdk.internals.monitoring.estimote_monitoring

import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.proximity_sdk.api.ScanPowerMode
import com.estimote.proximity_sdk.internals.monitoring.EstimoteMonitor
import com.estimote.proximity_sdk.internals.monitoring.MonitoringUseCase
import com.estimote.proximity_sdk.internals.monitoring.MonitoringUseCaseFactory
import com.estimote.proximity_sdk.internals.monitoring.MonitoringZone

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

internal class SimpleEstimoteMonitor(private val bluetoothScanner: BluetoothScanner,
                                     private val monitoringUseCaseFactory: MonitoringUseCaseFactory<String, EstimoteLocation>,
                                     private var scanPowerMode: ScanPowerMode) : EstimoteMonitor {

    private val monitoringUseCases = mutableListOf<MonitoringUseCase<EstimoteLocation>>()

    override fun addMonitoringZone(zone: MonitoringZone<String>): SimpleEstimoteMonitor {
        // A zone with two identifiers yields two use cases sharing its threshold formula and
        // actions; a zone with no identifiers adds nothing.
        zone.identifiers.forEach {
            monitoringUseCases += monitoringUseCaseFactory.create(it, zone.thresholdFormula,
                zone.onEnterAction, zone.onExitAction, zone.onErrorAction)
        }
        return this
    }

    override fun addMonitoringZones(vararg zones: MonitoringZone<String>): SimpleEstimoteMonitor {
        zones.forEach { addMonitoringZone(it) }
        return this
    }

    override fun addMonitoringZones(zones: List<MonitoringZone<String>>): SimpleEstimoteMonitor {
        zones.forEach { addMonitoringZone(it) }
        return this
    }

    override fun zoneBuilder(): EstimoteMonitoringZone.ModeBuilder {
        return EstimoteMonitoringZone.ModeBuilder()
    }

    /**
     * share() starts the scanner on the first subscription and stops it once every subscriber has
     * disposed.
     */
    override fun start(): EstimoteMonitor.Handler {
        // One shared scan feeds every monitoring use case
        val scanObservable = startEstimoteLocationScan(bluetoothScanner).share()
        return runAllUseCasesAndCreateHandlerToDisposeThemAtOnce(scanObservable)
    }

    private fun startEstimoteLocationScan(scanner: BluetoothScanner): Observable<EstimoteLocation> {
        // Scanning begins only when the observable is subscribed; because the stream is shared, a
        // scan error ends it for every use case.
        return Observable.create<EstimoteLocation> { emitter ->
            val scanningHandler = scanner
                .estimoteLocationScan()
                .applyScanPowerMode()
                .withOnPacketFoundAction { emitter.onNext(it) }
                .withOnScanErrorAction { emitter.onError(it) }
                .start()
            // Runs on disposal of the last subscriber, stopping the scanner.
            emitter.setCancellable { scanningHandler.stop() }
        }
    }

    private fun runAllUseCasesAndCreateHandlerToDisposeThemAtOnce(scanObservable: Observable<EstimoteLocation>): EstimoteMonitor.Handler {
        // With no use cases added, nothing subscribes, so the scan never starts and the handler
        // disposes nothing.
        val compositeDisposable = CompositeDisposable()
        monitoringUseCases.forEach {
            compositeDisposable.add(it.run(scanObservable))
        }
        return EstimoteMonitor.Handler(compositeDisposable)
    }

    private fun BluetoothScanner.EstimoteLocationScannerScanLauncher.applyScanPowerMode(): BluetoothScanner.ScannerScanLauncher<EstimoteLocation> {
        // The when covers all three modes, so adding a ScanPowerMode value breaks compilation here
        // until it is mapped.
        return when (scanPowerMode) {
            ScanPowerMode.LOW_LATENCY -> withLowLatencyPowerMode()
            ScanPowerMode.BALANCED -> withBalancedPowerMode()
            ScanPowerMode.LOW_POWER -> withLowPowerMode()
        }
    }
}
