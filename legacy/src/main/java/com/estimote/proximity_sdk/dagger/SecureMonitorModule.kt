/*
 * Dagger module that assembles the secure Estimote monitor from the observer configuration. It
 * takes the configuration's scanner choice, its exit timeout and its scan power mode. It combines
 * them with an injected secure packet resolver into a SecureEstimoteMonitor. All providers are
 * scoped, so each component gets one scanner, one use-case factory and one monitor. The class and
 * its providers are open, so a subclass can override any binding.
 */
package com.estimote.proximity_sdk.dagger

import android.content.Context

import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.EstimoteMonitoringUseCaseFactory
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.secure.SecureEstimoteMonitor
import com.estimote.proximity_sdk.proximity.cloud.resolver.EstimoteLocationSecurePacketResolver
import com.estimote.proximity_sdk.proximity.configuration.ProximityObserverConfiguration
import com.estimote.scanning_plugin.api.EstimoteBluetoothScannerFactory

import dagger.Module
import dagger.Provides

@Module
@ProximityObserverScope
open class SecureMonitorModule(
        private val applicationContext: Context,
        private val configuration: ProximityObserverConfiguration
) {

    @Provides
    @ProximityObserverScope
    open fun provideBluetoothScanner(): BluetoothScanner {
        val factory = EstimoteBluetoothScannerFactory(applicationContext)
        // scannerType is a function in the configuration that picks the scanner type. It is called
        // with the factory built above, so which scanner comes back depends on the configuration.
        return configuration.scannerType(factory)
    }

    @Provides
    @ProximityObserverScope
    open fun provideEstimoteMonitoringUseCaseFactory(): MonitoringUseCaseFactory<String, EstimoteLocation> =
            EstimoteMonitoringUseCaseFactory(configuration.exitTimeoutValue, configuration.exitTimeoutUnit)

    /**
     * The scanner and factory come from this module's providers. The resolver is injected from
     * another module, and the power mode is read from the configuration.
     */
    @Provides
    @ProximityObserverScope
    open fun provideEstimoteMonitor(
            bluetoothScanner: BluetoothScanner,
            monitoringUseCaseFactory: MonitoringUseCaseFactory<String, EstimoteLocation>,
            securePacketResolver: EstimoteLocationSecurePacketResolver
    ): EstimoteMonitor =
            SecureEstimoteMonitor(
                    bluetoothScanner,
                    securePacketResolver,
            monitoringUseCaseFactory, configuration.scanPowerMode)
}
