/*
 * Converts SDK analytics events and telemetry readings into cloud batch models and sends them
 * through the REST API. Each public call returns a Completable that does nothing until it is
 * subscribed. When it is subscribed, the request is started on the io scheduler and its completion
 * or error is delivered on the Android main thread. A telemetry post carries exactly one reading.
 * postProximityUsageMetrics sends no body of its own and only issues getZonesBounds for the given
 * device id.
 */
package com.estimote.proximity_sdk.proximity.cloud

import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsEvent
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud
import com.estimote.internal_plugins_api.scanning.Duration
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull
import com.estimote.proximity_sdk.proximity.cloud.model.CloudAnalyticsEvent
import com.estimote.proximity_sdk.proximity.cloud.model.CloudAnalyticsEventsBatch
import com.estimote.proximity_sdk.proximity.cloud.model.CloudTelemetryBatch
import com.estimote.proximity_sdk.proximity.cloud.model.CloudTelemetryModel
import com.estimote.proximity_sdk.proximity.cloud.model.Motion
import com.estimote.proximity_sdk.proximity.cloud.model.Vector
import com.estimote.proximity_sdk.proximity.cloud.model.Warnings
import com.estimote.proximity_sdk.proximity.cloud.rest.AnalyticsCloudRestApi
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

internal class EstimoteAnalyticsCloud(
    private val analyticsCloudRestApi: AnalyticsCloudRestApi
) : AnalyticsCloud {

  /**
   * Events keep their order inside a single batch, and an empty list still produces a request with
   * an empty batch.
   */
  fun postProximityAnalyticsEvents(events: List<ProximityAnalyticsEvent>) =
    analyticsCloudRestApi
        .postAnalyticsEvents(CloudAnalyticsEventsBatch(convertToCloudModels(events)))
        .executeInBackground()
        .notifyOnMainThread()

  fun postProximityUsageMetrics(deviceId: String) =
    analyticsCloudRestApi
        .getZonesBounds(deviceId)
        .executeInBackground()
        .notifyOnMainThread()

  /**
   * The timestamp comes from the caller and is not read from the telemetry itself.
   */
  override fun postTelemetry(telemetryFull: EstimoteTelemetryFull, timestampMillis: Long) =
      analyticsCloudRestApi
          .postTelemetry(CloudTelemetryBatch(listOf(telemetryFull.toCloudModel(timestampMillis))))
          .executeInBackground()
          .notifyOnMainThread()

  private fun convertToCloudModels(eventsBatch: List<ProximityAnalyticsEvent>): List<CloudAnalyticsEvent> {
    return eventsBatch.map {
      // toLowerCase() with no argument uses the default locale, and the timestamp becomes a
      // seconds string through toSeconds.
      CloudAnalyticsEvent(
          type = it.eventType.name.toLowerCase(),
          packetType = it.packetType.name.toLowerCase(),
          deviceId = it.packetIdentifier,
          expectedDistance = it.expectedDistance,
          inForeground = it.isInForeground,
          distinctId = it.distinctId,
          timestamp = toSeconds(it.timestampMillis))
    }
  }

  /**
   * toInt truncates toward zero (21.9 °C becomes 21, and -0.5 becomes 0), and both warnings are
   * always false whatever the reading says.
   */
  private fun EstimoteTelemetryFull.toCloudModel(timestampMillis: Long) =
      CloudTelemetryModel(
          deviceIdentifier = identifier.toLowerCase(),
          acceleration = Vector(acceleration.xAxis, acceleration.yAxis, acceleration.zAxis),
          magnetometer = Vector(magnetometer.xAxis, magnetometer.yAxis, magnetometer.zAxis),
          motion = Motion(motionState, currentMotionDuration.toMillis(), previousMotionDuration.toMillis()),
          temperature = temperatureInCelsiusDegrees.toInt(),
          lightExposure = ambientLightInLux.toInt(),
          voltage = batteryVoltageInMilliVolts,
          uptime = uptime.toMillis(),
          timestampMillis = timestampMillis,
          warnings = Warnings(false, false)
      )

  /**
   * subscribeOn moves the REST call's subscription, and with it the network work, off the caller's
   * thread.
   */
  private fun Completable.executeInBackground(): Completable = subscribeOn(Schedulers.io())

  /**
   * Completion and error callbacks arrive on the main looper, so subscribers can update the UI
   * directly.
   */
  private fun Completable.notifyOnMainThread(): Completable = observeOn(AndroidSchedulers.mainThread())

  /**
   * TimeUnit.convert truncates and saturates, so 1500 microseconds gives 1 ms and an overflowing
   * value clamps to Long.MAX_VALUE.
   */
  private fun Duration.toMillis(): Long = TimeUnit.MILLISECONDS.convert(value, timeUnit)

  /**
   * Divides as a double, then rounds half up to two decimals: 1234567 ms gives 1234.567, which
   * becomes "1234.57".
   */
  private fun toSeconds(timestampMillis: Long): String =
      BigDecimal(timestampMillis / 1000.0)
          .setScale(2, BigDecimal.ROUND_HALF_UP)
          .toString()
}
