/*
 * Collects observer settings into an immutable ProximityObserverConfiguration by swapping in a
 * modified copy on each fluent call, then turns that configuration and the cloud credentials into
 * an observer. build() passes the configuration and the credentials' app id and token to
 * Dagger.create, then has Dagger inject the observer back into this builder, which returns it. The
 * configuration is read only when build() runs, so every with... call must come before it to take
 * effect.
 */
package com.estimote.proximity_sdk.proximity

import android.app.Notification
import android.content.Context
import android.support.annotation.Keep
import com.estimote.proximity_sdk.dagger.Dagger
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.ScanPowerMode
import com.estimote.proximity_sdk.proximity.configuration.ProximityObserverConfiguration
import javax.inject.Inject

@Keep
class ProximityObserverBuilder internal constructor(private val applicationContext: Context, private val cloudCredentials: EstimoteCloudCredentials) {
  /**
   * Set only by Dagger.injectInTo inside build(); reading it before build() has run throws,
   * because a lateinit property starts uninitialized.
   */
  @Inject internal lateinit var proximityObserver: ProximityObserver

  /**
   * Starts from the defaults, and each with... call replaces it with a copy, so the last call for
   * a setting wins: withLowPowerMode() then withBalancedPowerMode() leaves BALANCED.
   */
  private var configuration = ProximityObserverConfiguration.default()

  fun withLowPowerMode(): ProximityObserverBuilder {
    configuration = configuration.copy(scanPowerMode = ScanPowerMode.LOW_POWER)
    return this
  }

  fun withBalancedPowerMode(): ProximityObserverBuilder {
    configuration = configuration.copy(scanPowerMode = ScanPowerMode.BALANCED)
    return this
  }

  fun withLowLatencyPowerMode(): ProximityObserverBuilder {
    configuration = configuration.copy(scanPowerMode = ScanPowerMode.LOW_LATENCY)
    return this
  }

  fun withOnErrorAction(onErrorAction: (Throwable) -> Unit): ProximityObserverBuilder {
    configuration = configuration.copy(onErrorAction = onErrorAction)
    return this
  }

  fun withAnalyticsReportingDisabled(): ProximityObserverBuilder {
    configuration = configuration.copy(analyticsReportingEnabled = false)
    return this
  }

  fun withTelemetryReportingDisabled(): ProximityObserverBuilder {
    configuration = configuration.copy(telemetryReportingEnabled = false)
    return this
  }

  fun withEstimoteSecureMonitoringDisabled(): ProximityObserverBuilder {
    configuration = configuration.copy(isEstimoteSecurePlugin = false)
    return this
  }

  fun withScannerInForegroundService(notification: Notification): ProximityObserverBuilder {
    // The lambda is only stored here, with the notification captured in it; it runs later, when
    // the scanner is created from whatever object the configuration passes to it.
    configuration = configuration.copy(scanFactory = { it.getScannerWithForegroundService(notification) })
    return this
  }

  /**
   * Since version 0.3.0 the telemetry reporting is enabled by default. Please use
   * [ProximityObserverBuilder.withTelemetryReportingDisabled] `()` to disable it.
   */
  @Deprecated("Since version 0.3.0 the telemetry reporting is enabled by default. Please use withTelemetryReportingDisabled() to disable it.")
  fun withTelemetryReporting(): ProximityObserverBuilder {
    configuration = configuration.copy(telemetryReportingEnabled = true)
    return this
  }

  fun build(): ProximityObserver {
    // The graph must be built from the current credentials and configuration before injection, or
    // proximityObserver would stay uninitialized when it is returned below.
    Dagger.create(applicationContext, cloudCredentials.appId, cloudCredentials.appToken, configuration)
    Dagger.injectInTo(this)
    return proximityObserver
  }
}
