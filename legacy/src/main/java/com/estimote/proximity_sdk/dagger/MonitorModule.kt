/*
 * Builds, once per ProximityObserverScope, a Bluetooth scanner, a monitoring use-case factory and
 * a SimpleEstimoteMonitor, and wires the first two into the monitor. The two function parameters
 * let the caller choose the scanner and the scan launcher setup.
 */
package com.estimote.proximity_sdk.dagger

import android.content.Context

import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.EstimoteMonitoringUseCaseFactory
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.SimpleEstimoteMonitor
import com.estimote.scanning_sdk.api.EstimoteBluetoothScannerFactory

import dagger.Module
import dagger.Provides

@ProximityObserverScope
@Module
class MonitorModule(
        private val applicationContext: Context,
        private val scanPowerMode: (BluetoothScanner.EstimoteLocationScannerScanLauncher) -> BluetoothScanner.ScannerScanLauncher<EstimoteLocation>,
        private val scannerType: (EstimoteBluetoothScannerFactory) -> BluetoothScanner
) {

    /**
     * scannerType receives a factory built from the stored application context, so the caller's
     * function decides which BluetoothScanner this returns.
     */
    @Provides
    @ProximityObserverScope
    fun provideBluetoothScanner(): BluetoothScanner = scannerType(EstimoteBluetoothScannerFactory(applicationContext))

    @Provides
    @ProximityObserverScope
    fun provideEstimoteMonitoringUseCaseFactory(): MonitoringUseCaseFactory<String, EstimoteLocation> = EstimoteMonitoringUseCaseFactory()

    /**
     * Dagger fills both parameters from the two providers above, and scanPowerMode is passed to
     * the monitor unchanged.
     */
    @Provides
    @ProximityObserverScope
    fun provideEstimoteMonitor(bluetoothScanner: BluetoothScanner, monitoringUseCaseFactory: MonitoringUseCaseFactory<String, EstimoteLocation>): SimpleEstimoteMonitor
            = SimpleEstimoteMonitor(bluetoothScanner, monitoringUseCaseFactory, scanPowerMode)
}
