/*
 * Builds the secure monitoring chain for Dagger from the application context and a
 * ProximityObserverConfiguration. The scanner and the use-case factory are provided separately.
 * They are then injected, together with a secure packet resolver, into a SecureEstimoteMonitor,
 * which also takes the configured scan power mode. Every provider is open and scoped, so a
 * subclass can replace any one of them while each component still holds a single instance.
 */
package com.estimote.proximity_sdk.internals.dagger

import android.content.Context
import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.proximity_sdk.api.ProximityObserverConfiguration
import com.estimote.proximity_sdk.internals.monitoring.EstimoteMonitor
import com.estimote.proximity_sdk.internals.monitoring.MonitoringUseCaseFactory
import com.estimote.proximity_sdk.internals.monitoring.estimote_monitoring.EstimoteMonitoringUseCaseFactory
import com.estimote.proximity_sdk.internals.monitoring.estimote_monitoring.secure.SecureEstimoteMonitor
import com.estimote.proximity_sdk.internals.proximity.cloud.resolver.EstimoteLocationSecurePacketResolver
import com.estimote.scanning_plugin.api.EstimoteBluetoothScannerFactory
import dagger.Module
import dagger.Provides

@ProximityObserverScope
@Module
internal open class SecureMonitorModule(
        private val applicationContext: Context,
        private val configuration: ProximityObserverConfiguration) {

    @Provides
    @ProximityObserverScope
    open fun provideBluetoothScanner(): BluetoothScanner {
        // scannerType is a function applied to the factory.
        return configuration.scannerType(EstimoteBluetoothScannerFactory(applicationContext))
    }

    /**
     * The exit timeout value and unit are read from the configuration once, when this factory is
     * built.
     */
    @Provides
    @ProximityObserverScope
    open fun provideEstimoteMonitoringUseCaseFactory(): MonitoringUseCaseFactory<String, EstimoteLocation> =
            EstimoteMonitoringUseCaseFactory(configuration.exitTimeoutValue, configuration.exitTimeoutUnit)

    /**
     * The secure packet resolver is not provided here and must come from another module of the
     * same component.
     */
    @Provides
    @ProximityObserverScope
    open fun provideEstimoteMonitor(
            bluetoothScanner: BluetoothScanner,
            monitoringUseCaseFactory: MonitoringUseCaseFactory<String, EstimoteLocation>,
            securePacketResolver: EstimoteLocationSecurePacketResolver): EstimoteMonitor =
            SecureEstimoteMonitor(
                    bluetoothScanner,
                    securePacketResolver,
                    monitoringUseCaseFactory,
                    configuration.scanPowerMode)

}
