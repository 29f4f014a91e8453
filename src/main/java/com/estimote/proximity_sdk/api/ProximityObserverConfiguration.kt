package com.estimote.proximity_sdk.api

import android.util.Log
import com.estimote.internal_plugins_api.scanning.BluetoothScanner
import com.estimote.scanning_plugin.api.EstimoteBluetoothScannerFactory
import java.util.concurrent.TimeUnit

/**
 * Provided to proximity observer upon creation to enable it's features.
 *
 * To get default configuration use [ProximityObserverConfiguration.default] method
 *
 * telemetryReportingEnabled enables gathering and reporting telemetry of devices in range
 *
 * telemetryReportingIntervalValue - configures telemetry batch reporting to cloud interval value
 *
 * telemetryReportingIntervalUnit - configures telemetry batch reporting to cloud interval unit
 *
 * analyticsEnabled - enables analytics event reporting
 *
 * estimoteSecureMonitoringEnabled - devices requiring decryption will be decrypted using the cloud.
 *
 * scanPowerMode - controls Estimote Scanner power mode. See [ScanPowerMode] for details.
 *
 * scannerType - provides the scanner to use from the given [EstimoteBluetoothScannerFactory].
 *
 * exitTimeoutValue - controls exit event timeout value
 *
 * exitTimeoutUnit - controls exit event timeout unit
 *
 * onErrorAction - callback for listening to errors in processing
 *
 * @see ScanPowerMode
 */
data class ProximityObserverConfiguration(
    val telemetryReportingEnabled: Boolean,
    val telemetryReportingIntervalValue: Long,
    val telemetryReportingIntervalUnit: TimeUnit,
    val analyticsEnabled: Boolean,
    val estimoteSecureMonitoringEnabled: Boolean,
    val scanPowerMode: ScanPowerMode,
    val scannerType: (EstimoteBluetoothScannerFactory) -> BluetoothScanner,
    val exitTimeoutValue: Long,
    val exitTimeoutUnit: TimeUnit,
    var onErrorAction: (Throwable) -> Unit
) {

  /**
   * Each interval is a value and unit read together, so the default 10 MINUTES is 600,000 ms
   * between telemetry batches; exit events wait 30 seconds.
   */
  companion object {
    /**
     * Builds a new instance on each call, so reassigning onErrorAction on one result leaves other
     * results unchanged; use copy() to change the val fields.
     */
    fun default(): ProximityObserverConfiguration {
      // The default error handler logs only the message under the "EstimoteProximitySDK" tag; no
      // throwable is passed to Log.e, so no stack trace is logged.
      return ProximityObserverConfiguration(
          telemetryReportingEnabled = true,
          telemetryReportingIntervalValue = 10,
          telemetryReportingIntervalUnit = TimeUnit.MINUTES,
          analyticsEnabled = true,
          estimoteSecureMonitoringEnabled = true,
          scanPowerMode = ScanPowerMode.BALANCED,
          scannerType = { it.simpleScanner },
          exitTimeoutValue = 30,
          exitTimeoutUnit = TimeUnit.SECONDS,
          onErrorAction = { Log.e("EstimoteProximitySDK", "Error: ${it.message}") }
      )
    }
  }
}
