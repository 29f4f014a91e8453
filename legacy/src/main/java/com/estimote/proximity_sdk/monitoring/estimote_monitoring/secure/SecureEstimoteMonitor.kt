/*
 * Turns monitoring zones into one use case per identifier, then on start runs two Bluetooth scans
 * at the configured power mode. Secure packets go through the resolver to become locations, and
 * these are merged with plain location packets. The merged stream is shared, so use cases that
 * subscribe to it use one upstream scan instead of each starting their own. Zones must be added
 * before start, because start only runs the use cases that exist at that moment.
 */
package com.estimote.proximity_sdk.monitoring.estimote_monitoring.secure

import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor
import com.estimote.proximity_sdk.monitoring.MonitoringUseCase
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory
import com.estimote.proximity_sdk.monitoring.MonitoringZone
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.EstimoteMonitoringZone
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.ScanPowerMode
import com.estimote.proximity_sdk.proximity.cloud.resolver.EstimoteLocationSecurePacketResolver

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * scanPowerMode is read each time a scan launcher is built, so it applies to every scan this
 * monitor starts.
 */
class SecureEstimoteMonitor internal constructor(
    private val bluetoothScanner: BluetoothScanner,
    private val securePacketResolver: EstimoteLocationSecurePacketResolver,
    private val monitoringUseCaseFactory: MonitoringUseCaseFactory<String, EstimoteLocation>,
    private var scanPowerMode: ScanPowerMode
) : EstimoteMonitor {

    /**
     * Holds one entry per identifier from every zone added. Entries are only appended here and
     * never removed.
     */
    private var monitoringUseCases = mutableListOf<MonitoringUseCase<EstimoteLocation>>()

    /**
     * A zone with three identifiers adds three use cases that share its threshold formula and
     * actions. Duplicates are not filtered, so adding the same zone twice runs each identifier
     * twice.
     */
    override fun addMonitoringZone(zone: MonitoringZone<String>): SecureEstimoteMonitor {
        zone.identifiers.forEach {
            monitoringUseCases += monitoringUseCaseFactory.create(
                it,
                zone.thresholdFormula,
                zone.onEnterAction,
                zone.onExitAction,
                zone.onErrorAction
            )
        }
        return this
    }

    override fun addMonitoringZones(vararg zones: MonitoringZone<String>): SecureEstimoteMonitor {
        zones.forEach(::addMonitoringZone)
        return this
    }

    override fun addMonitoringZones(zones: List<MonitoringZone<String>>): SecureEstimoteMonitor {
        zones.forEach(::addMonitoringZone)
        return this
    }

    override fun zoneBuilder(): EstimoteMonitoringZone.ModeBuilder = EstimoteMonitoringZone.ModeBuilder()

    /**
     * share() multicasts the merged stream, so the scans start when it is first subscribed and
     * stop once every subscriber has disposed.
     */
    override fun start(): EstimoteMonitor.Handler =
        startEstimoteSecureScanResolving()
            .mergeWithEstimoteLocationScan()
            .share()
            .runAllUseCasesAndCreateHandlerToDisposeThemAtOnce()

    /**
     * observeOn moves only the resolved secure locations onto the IO scheduler. Plain location
     * packets merged later keep the scanner's callback thread.
     */
    private fun startEstimoteSecureScanResolving(): Observable<EstimoteLocation> =
        securePacketResolver
            .resolveEstimoteLocation(startEstimoteSecureScan())
            .observeOn(Schedulers.io())

    /**
     * The scan starts only on subscription. setCancellable stops the scanner on dispose or error;
     * without it the Bluetooth scan would keep running after monitoring ends.
     */
    private fun startEstimoteSecureScan(): Observable<EstimoteSecure> =
        Observable.create { emitter ->
            val scanningHandler = bluetoothScanner
                .estimoteSecureScan()
                .applyScanPowerMode()
                .withOnPacketFoundAction { emitter.onNext(it) }
                .withOnScanErrorAction { emitter.onError(it) }
                .start()
            emitter.setCancellable { scanningHandler.stop() }
        }

    /**
     * An error from either scan terminates the whole merged stream for every use case.
     */
    private fun Observable<EstimoteLocation>.mergeWithEstimoteLocationScan(): Observable<EstimoteLocation> =
        mergeWith(
            Observable.create<EstimoteLocation> { emitter ->
                val scanningHandler = bluetoothScanner
                    .estimoteLocationScan()
                    .applyScanPowerMode()
                    .withOnPacketFoundAction { emitter.onNext(it) }
                    .withOnScanErrorAction { emitter.onError(it) }
                    .start()
                emitter.setCancellable { scanningHandler.stop() }
            }
        )

    /**
     * Each run result goes into one composite, so disposing the handler ends all use cases
     * together. With no zones, the composite is empty.
     */
    private fun Observable<EstimoteLocation>.runAllUseCasesAndCreateHandlerToDisposeThemAtOnce(): EstimoteMonitor.Handler {
        val compositeDisposable = CompositeDisposable()
        monitoringUseCases.forEach {
            compositeDisposable.add(it.run(this))
        }
        return EstimoteMonitor.Handler(compositeDisposable)
    }

    private fun BluetoothScanner.EstimoteLocationScannerScanLauncher.applyScanPowerMode(): BluetoothScanner.ScannerScanLauncher<EstimoteLocation> =
        when (scanPowerMode) {
            ScanPowerMode.LOW_LATENCY -> withLowLatencyPowerMode()
            ScanPowerMode.BALANCED -> withBalancedPowerMode()
            ScanPowerMode.LOW_POWER -> withLowPowerMode()
        }

    /**
     * A second overload exists because the secure launcher is a different type, though the mode
     * mapping is identical.
     */
    private fun BluetoothScanner.EstimoteSecureScannerScanLauncher.applyScanPowerMode(): BluetoothScanner.ScannerScanLauncher<EstimoteSecure> =
        when (scanPowerMode) {
            ScanPowerMode.LOW_LATENCY -> withLowLatencyPowerMode()
            ScanPowerMode.BALANCED -> withBalancedPowerMode()
            ScanPowerMode.LOW_POWER -> withLowPowerMode()
        }
}
