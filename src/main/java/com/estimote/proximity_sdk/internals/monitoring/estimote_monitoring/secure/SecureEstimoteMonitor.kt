/*
 * Monitors Estimote Location beacons by turning each identifier of every added zone into a
 * monitoring use case, then running all of those use cases against one shared stream when start is
 * called. The stream merges two Bluetooth scans: secure packets, which the resolver turns into
 * EstimoteLocation values, and plain EstimoteLocation packets. Both scans use the configured power
 * mode and are stopped through their cancellables when the stream is disposed. Zones must be added
 * before start, because start only subscribes the use cases already in the list.
 */
package com.estimote.proximity_sdk.internals.monitoring.estimote_monitoring.secure

import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import com.estimote.proximity_sdk.api.ScanPowerMode
import com.estimote.proximity_sdk.internals.monitoring.EstimoteMonitor
import com.estimote.proximity_sdk.internals.monitoring.MonitoringUseCase
import com.estimote.proximity_sdk.internals.monitoring.MonitoringUseCaseFactory
import com.estimote.proximity_sdk.internals.monitoring.MonitoringZone
import com.estimote.proximity_sdk.internals.monitoring.estimote_monitoring.EstimoteMonitoringZone
import com.estimote.proximity_sdk.internals.proximity.cloud.resolver.EstimoteLocationSecurePacketResolver

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

internal class SecureEstimoteMonitor(
        private val bluetoothScanner: BluetoothScanner,
        private val securePacketResolver: EstimoteLocationSecurePacketResolver,
        private val monitoringUseCaseFactory: MonitoringUseCaseFactory<String, EstimoteLocation>,
        private var scanPowerMode: ScanPowerMode) : EstimoteMonitor {

    /**
     * Filled by addMonitoringZone and read only by start, so a zone added after start is not run
     * by the handler that start already returned.
     */
    private var monitoringUseCases: MutableList<MonitoringUseCase<EstimoteLocation>> = mutableListOf()

    override fun addMonitoringZone(zone: MonitoringZone<String>): SecureEstimoteMonitor {
        // Each identifier gets its own use case with the zone's shared threshold and actions: a
        // zone with identifiers "a" and "b" adds two use cases. A zone with no identifiers adds
        // nothing, and a repeated identifier adds a second use case.
        zone.identifiers.forEach { identifier ->
            monitoringUseCases.add(
                    monitoringUseCaseFactory.create(
                            identifier,
                            zone.thresholdFormula,
                            zone.onEnterAction,
                            zone.onExitAction,
                            zone.onErrorAction
                    )
            )
        }
        return this
    }

    override fun addMonitoringZones(vararg zones: MonitoringZone<String>): SecureEstimoteMonitor {
        zones.forEach { addMonitoringZone(it) }
        return this
    }

    override fun addMonitoringZones(zones: List<MonitoringZone<String>>): SecureEstimoteMonitor {
        zones.forEach { addMonitoringZone(it) }
        return this
    }

    override fun zoneBuilder(): EstimoteMonitoringZone.ModeBuilder {
        return EstimoteMonitoringZone.ModeBuilder()
    }

    override fun start(): EstimoteMonitor.Handler {
        // share() lets every use case subscribe to one pair of scans instead of starting its own.
        // The scans begin with the first subscriber and stop once all subscribers have disposed.
        val secureScanObservable = mergeWithEstimoteLocationScan(
                startEstimoteSecureScanResolving()
        ).share()

        return runAllUseCasesAndCreateHandlerToDisposeThemAtOnce(secureScanObservable)
    }

    private fun startEstimoteSecureScanResolving(): Observable<EstimoteLocation> {
        return securePacketResolver.resolveEstimoteLocation(startEstimoteSecureScan())
    }

    private fun startEstimoteSecureScan(): Observable<EstimoteSecure> {
        return Observable.create<EstimoteSecure> { emitter ->
            val scanningHandler = bluetoothScanner.estimoteSecureScan()
                    .applyScanPowerMode()
                    .withOnPacketFoundAction { emitter.onNext(it) }
                    .withOnScanErrorAction {
                        // After the subscriber has disposed, a scan error is dropped instead of
                        // being passed to the emitter.
                        if (!emitter.isDisposed) {
                            emitter.onError(it)
                        }
                    }
                    .start()

            // Disposing the subscription stops the scanner, so the Bluetooth scan runs only while
            // someone listens.
            emitter.setCancellable { scanningHandler.stop() }
        }
    }

    private fun mergeWithEstimoteLocationScan(source: Observable<EstimoteLocation>): Observable<EstimoteLocation> {
        // Merged with mergeWith, so an error from either scan ends the whole stream and with it
        // every use case subscribed to it.
        return source.mergeWith(
                Observable.create<EstimoteLocation> { emitter ->
                    val scanningHandler = bluetoothScanner.estimoteLocationScan()
                            .applyScanPowerMode()
                            .withOnPacketFoundAction { emitter.onNext(it) }
                            .withOnScanErrorAction {
                                if (!emitter.isDisposed) {
                                    emitter.onError(it)
                                }
                            }
                            .start()

                    emitter.setCancellable { scanningHandler.stop() }
                }
        )
    }

    private fun runAllUseCasesAndCreateHandlerToDisposeThemAtOnce(
            observable: Observable<EstimoteLocation>): EstimoteMonitor.Handler
    {
        // Collects one disposable per use case, so the returned handler can end all of them at
        // once; when the last one is disposed the shared scans stop as well.
        val disposables = CompositeDisposable()
        monitoringUseCases.forEach {
            disposables.add(it.run(observable))
        }
        return EstimoteMonitor.Handler(disposables)
    }

    private fun BluetoothScanner.EstimoteLocationScannerScanLauncher.applyScanPowerMode()
            : BluetoothScanner.ScannerScanLauncher<EstimoteLocation>
    {
        // The when has no else branch, so it must name every ScanPowerMode value; a new mode has
        // to be added here and in the secure overload.
        return when(scanPowerMode) {
            ScanPowerMode.LOW_LATENCY -> withLowLatencyPowerMode()
            ScanPowerMode.BALANCED -> withBalancedPowerMode()
            ScanPowerMode.LOW_POWER -> withLowPowerMode()
        }
    }

    /**
     * Same mapping for the secure launcher; a second overload is needed because the launcher types
     * differ.
     */
    private fun BluetoothScanner.EstimoteSecureScannerScanLauncher.applyScanPowerMode()
            : BluetoothScanner.ScannerScanLauncher<EstimoteSecure>
    {
        return when(scanPowerMode) {
            ScanPowerMode.LOW_LATENCY -> withLowLatencyPowerMode()
            ScanPowerMode.BALANCED -> withBalancedPowerMode()
            ScanPowerMode.LOW_POWER -> withLowPowerMode()
        }
    }
}
