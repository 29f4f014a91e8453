/*
 * Assembles the public ProximityObserver for the graph. A scoped ProximityObservationUseCase
 * combines the monitor, repository and analytics reporter with the configured onErrorAction. That
 * use case is then wrapped in EstimoteProximityObserver, which receives the same error action, and
 * finally in a telemetry wrapper that also gets the scanner and the telemetry reporter. The
 * observer provider is open, so a subclass can change how the observer is assembled.
 */
package com.estimote.proximity_sdk.internals.dagger

import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsReporter
import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.proximity_sdk.api.ProximityObserver
import com.estimote.proximity_sdk.api.ProximityObserverConfiguration
import com.estimote.proximity_sdk.internals.monitoring.EstimoteMonitor
import com.estimote.proximity_sdk.internals.proximity.EstimoteProximityObserver
import com.estimote.proximity_sdk.internals.proximity.ProximityObservationUseCase
import com.estimote.proximity_sdk.internals.proximity.repository.ProximityRepository
import com.estimote.proximity_sdk.internals.telemetry_reporter.TelemetryProximityObserverWrapper
import com.estimote.proximity_sdk.internals.telemetry_reporter.TelemetryReporter
import dagger.Module
import dagger.Provides

@Module
@ProximityObserverScope
internal open class ProximityObserverModule(private val configuration: ProximityObserverConfiguration) {

    /**
     * Scoping makes the use case a single instance per component, so the observer wrapped below
     * uses it.
     */
    @ProximityObserverScope
    @Provides
    fun provideEstimoteProximityUseCase(
            monitor: EstimoteMonitor,
            proximityRepository: ProximityRepository,
            proximityAnalyticsReporter: ProximityAnalyticsReporter
    ) = ProximityObservationUseCase(
            monitor,
            proximityRepository,
            proximityAnalyticsReporter,
            configuration.onErrorAction)

    /**
     * The returned observer is the telemetry wrapper, not EstimoteProximityObserver directly. The
     * telemetry reporter comes from TelemetryModule or its dummy variant, depending on
     * configuration.
     */
    @ProximityObserverScope
    @Provides
    open fun provideEstimoteProximityObserver(
            proximityObservationUseCase: ProximityObservationUseCase,
            bluetoothScanner: BluetoothScanner,
            telemetryReporter: TelemetryReporter
    ): ProximityObserver = TelemetryProximityObserverWrapper(
            EstimoteProximityObserver(proximityObservationUseCase, configuration.onErrorAction),
            bluetoothScanner,
            telemetryReporter)
}
