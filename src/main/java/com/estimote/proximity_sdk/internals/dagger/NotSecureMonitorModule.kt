/*
 * Supplies a monitor for when Estimote secure monitoring is disabled. It subclasses
 * SecureMonitorModule so the component, which declares only that module type, still accepts it.
 * Only provideEstimoteMonitor is overridden, so SecureMonitorModule's other providers are kept as
 * they are.
 */
package com.estimote.proximity_sdk.internals.dagger

import android.content.Context
import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.proximity_sdk.api.ProximityObserverConfiguration
import com.estimote.proximity_sdk.internals.monitoring.MonitoringUseCaseFactory
import com.estimote.proximity_sdk.internals.monitoring.estimote_monitoring.SimpleEstimoteMonitor
import com.estimote.proximity_sdk.internals.proximity.cloud.resolver.EstimoteLocationSecurePacketResolver

internal class NotSecureMonitorModule(applicationContext: Context,
                             private val configuration: ProximityObserverConfiguration)
    : SecureMonitorModule(applicationContext, configuration) {

    /**
     * securePacketResolver is ignored here. The monitor uses only the scanner, the use-case
     * factory and the configured scan power mode.
     */
    override fun provideEstimoteMonitor(bluetoothScanner: BluetoothScanner,
                                        monitoringUseCaseFactory: MonitoringUseCaseFactory<String, EstimoteLocation>,
                                        securePacketResolver: EstimoteLocationSecurePacketResolver) =
            SimpleEstimoteMonitor(bluetoothScanner, monitoringUseCaseFactory, configuration.scanPowerMode)
}
