package com.estimote.proximity_sdk.api

import android.app.Notification
import android.content.Context
import android.support.annotation.Keep
import com.estimote.proximity_sdk.internals.proximity.ProximityObserverInjector

/**
 * Builds [ProximityObserver]. Use this class to set parameters affecting detection of proximity to
 * beacons, such as scan power mode and reporting (such as analytics and errors).
 *
 * @param cloudCredentials Estimote Cloud App ID and App Token. See [EstimoteCloudCredentials] for details.
 */
@Keep
class ProximityObserverBuilder(
        private val applicationContext: Context,
        private val cloudCredentials: EstimoteCloudCredentials) {

    /**
     * Starts from the defaults. Each builder method swaps in an updated configuration and returns
     * this same builder, so settings accumulate and a later call to the same setting overrides an
     * earlier one. build() reads whatever configuration is current when it is called.
     */
    private var configuration: ProximityObserverConfiguration = ProximityObserverConfiguration.default()

    /**
     * Sets the scan power mode inside scanner to [ScanPowerMode.LOW_POWER].
     */
    fun withLowPowerMode(): ProximityObserverBuilder =
            this.apply { configuration = configuration.copy(scanPowerMode = ScanPowerMode.LOW_POWER) }

    /**
     * @see [withLowPowerMode]
     */
    fun withBalancedPowerMode(): ProximityObserverBuilder =
            this.apply { configuration = configuration.copy(scanPowerMode = ScanPowerMode.BALANCED) }

    /**
     * @see [withLowPowerMode]
     */
    fun withLowLatencyPowerMode(): ProximityObserverBuilder =
            this.apply { configuration = configuration.copy(scanPowerMode = ScanPowerMode.LOW_LATENCY) }

    /**
     * Sets error callback that is called when errors occur while SDK is observing proximity.
     *
     * @param onErrorAction Callback invoked when errors occur.
     */
    fun onError(onErrorAction: (Throwable) -> Unit): ProximityObserverBuilder =
            this.apply { configuration = configuration.copy(onErrorAction = onErrorAction) }

    /**
     * Disables Estimote Analytics reporting.
     */
    fun withAnalyticsReportingDisabled(): ProximityObserverBuilder =
            this.apply { configuration = configuration.copy(analyticsEnabled = false) }

    /**
     * Disables Estimote Telemetry reporting.
     */
    fun withTelemetryReportingDisabled(): ProximityObserverBuilder =
            this.apply { configuration = configuration.copy(telemetryReportingEnabled = false) }

    /**
     * Disables Estimote Secure Monitoring.
     */
    fun withEstimoteSecureMonitoringDisabled(): ProximityObserverBuilder =
            this.apply { configuration = configuration.copy(estimoteSecureMonitoringEnabled = false) }

    /**
     * Configures the scanner used by Proximity Observer to run in a Foreground Service
     * showing the given notification.
     */
    fun withScannerInForegroundService(notification: Notification): ProximityObserverBuilder =
            this.apply {
                // No scanner is created here. Only a factory lambda is stored, capturing this
                // notification, and it runs later when the lambda is invoked with its argument. A
                // second call replaces the earlier factory.
                configuration = configuration.copy(scannerType = { it.getScannerWithForegroundService(notification) })
            }

    /**
     * Builds [ProximityObserver].
     */
    fun build(): ProximityObserver =
            ProximityObserverInjector(applicationContext, cloudCredentials, configuration).injectAndGet()

}
