/*
 * Turns monitoring zones into monitoring use cases, one per zone identifier, and on start runs
 * them all against one shared stream of Estimote location packets from a Bluetooth scan. Use cases
 * are subscribed in start, so a zone added after start is not run by the handler it returned. The
 * scan power mode given at construction picks the scanner's power setting.
 */
package com.estimote.proximity_sdk.monitoring.estimote_monitoring

import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.BluetoothScanner.EstimoteLocationScannerScanLauncher
import com.estimote.internal_plugins_api.scanning.BluetoothScanner.ScannerScanLauncher
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor
import com.estimote.proximity_sdk.monitoring.MonitoringUseCase
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory
import com.estimote.proximity_sdk.monitoring.MonitoringZone
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class SimpleEstimoteMonitor internal constructor(
        private val bluetoothScanner: BluetoothScanner,
        private val monitoringUseCaseFactory: MonitoringUseCaseFactory<String, EstimoteLocation>,
        private var scanPowerMode: ScanPowerMode
) : EstimoteMonitor {

    /**
     * Nothing is merged or checked for duplicates, so adding the same zone twice runs two use
     * cases for each of its identifiers.
     */
    private var monitoringUseCases = mutableListOf<MonitoringUseCase<EstimoteLocation>>()

    override fun addMonitoringZone(zone: MonitoringZone<String>): SimpleEstimoteMonitor {
        // A zone with identifiers "a" and "b" adds two use cases that share the same threshold
        // formula and enter, exit and error actions.
        zone.identifiers.forEach { identifier ->
            monitoringUseCases.add(
                    monitoringUseCaseFactory.create(
                            identifier,
                            zone.thresholdFormula,
                            zone.onEnterAction,
                            zone.onExitAction,
                            zone.onErrorAction))
        }
        return this
    }

    override fun addMonitoringZones(vararg zones: MonitoringZone<String>): SimpleEstimoteMonitor {
        zones.forEach { zone ->
            addMonitoringZone(zone)
        }
        return this
    }

    override fun addMonitoringZones(zones: List<MonitoringZone<String>>): SimpleEstimoteMonitor {
        zones.forEach { zone ->
            addMonitoringZone(zone)
        }
        return this
    }

    override fun zoneBuilder(): EstimoteMonitoringZone.ModeBuilder = EstimoteMonitoringZone.ModeBuilder()

    override fun start(): EstimoteMonitor.Handler {
        // A single shared scan feeds every monitoring use case
        val observable = startEstimoteLocationScan(bluetoothScanner).share()

        return runAllUseCasesAndCreateHandlerToDisposeThemAtOnce(observable)
    }

    /**
     * The scan starts only when something subscribes; packets go to onNext and scan errors end the
     * stream through onError.
     */
    private fun startEstimoteLocationScan(bluetoothScanner: BluetoothScanner): Observable<EstimoteLocation> =
            Observable.create<EstimoteLocation> { emitter ->
                val scanningHandler = bluetoothScanner
                        .estimoteLocationScan()
                        .applyScanPowerMode()
                        .withOnPacketFoundAction { packet -> emitter.onNext(packet) }
                        .withOnScanErrorAction { throwable -> emitter.onError(throwable) }
                        .start()

                // Disposing the subscription stops the scan. Through share(), the scan starts on
                // the first use case's subscription and stops after the last one is disposed.
                emitter.setCancellable { scanningHandler.stop() }
            }

    /**
     * With no use cases nothing subscribes, so the scan never starts and the handler holds an
     * empty composite.
     */
    private fun runAllUseCasesAndCreateHandlerToDisposeThemAtOnce(observable: Observable<EstimoteLocation>): EstimoteMonitor.Handler {
        val disposables = CompositeDisposable()

        monitoringUseCases.forEach { monitoringUseCase ->
            disposables.add(monitoringUseCase.run(observable))
        }

        return EstimoteMonitor.Handler(disposables)
    }

    /**
     * The when covers all three power modes, so every mode maps to a launcher setting.
     */
    private fun EstimoteLocationScannerScanLauncher.applyScanPowerMode(): ScannerScanLauncher<EstimoteLocation> =
            when (scanPowerMode) {
                ScanPowerMode.LOW_LATENCY -> this.withLowLatencyPowerMode()
                ScanPowerMode.BALANCED -> this.withBalancedPowerMode()
                ScanPowerMode.LOW_POWER -> this.withLowPowerMode()
            }

}
