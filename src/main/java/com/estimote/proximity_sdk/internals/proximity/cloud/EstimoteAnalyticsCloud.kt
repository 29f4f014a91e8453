/*
 * Turns scanned beacon telemetry and proximity analytics events into cloud request models and
 * sends them through the REST API, with each call returning a Completable. Every request
 * subscribes on the RxJava io scheduler and reports completion or error on the Android main
 * thread, so callers can touch the UI in their callbacks. The private extension functions do the
 * field mapping and unit conversions that the public methods share.
 */
package com.estimote.proximity_sdk.internals.proximity.cloud

import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsEvent
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud
import com.estimote.internal_plugins_api.scanning.Duration
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull
import com.estimote.proximity_sdk.internals.proximity.cloud.model.CloudAnalyticsEvent
import com.estimote.proximity_sdk.internals.proximity.cloud.model.CloudAnalyticsEventsBatch
import com.estimote.proximity_sdk.internals.proximity.cloud.model.CloudTelemetryBatch
import com.estimote.proximity_sdk.internals.proximity.cloud.model.CloudTelemetryModel
import com.estimote.proximity_sdk.internals.proximity.cloud.model.Motion
import com.estimote.proximity_sdk.internals.proximity.cloud.model.Vector
import com.estimote.proximity_sdk.internals.proximity.cloud.model.Warnings
import com.estimote.proximity_sdk.internals.proximity.cloud.rest.AnalyticsCloudRestApi
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

internal class EstimoteAnalyticsCloud(private val analyticsCloudRestApi: AnalyticsCloudRestApi) : AnalyticsCloud {

  override fun postTelemetry(telemetryFull: EstimoteTelemetryFull, timestampMillis: Long): Completable =
      analyticsCloudRestApi
          .postTelemetry(CloudTelemetryBatch(listOf(telemetryFull.toCloudModel(timestampMillis))))
          .executeInBackground()
          .notifyOnMainThread()

  fun postProximityAnalyticsEvents(events: List<ProximityAnalyticsEvent>): Completable =
      analyticsCloudRestApi
          .postAnalyticsEvents(CloudAnalyticsEventsBatch(events.convertToCloudModels()))
          .executeInBackground()
          .notifyOnMainThread()

  /**
   * Issues the getZonesBounds request for the given device id, using the same
   * background-then-main-thread scheduling as the telemetry and event posts.
   */
  fun postProximityUsageMetrics(deviceId: String): Completable =
      analyticsCloudRestApi
          .getZonesBounds(deviceId)
          .executeInBackground()
          .notifyOnMainThread()

  private fun List<ProximityAnalyticsEvent>.convertToCloudModels() =
      this.map {
        // Lowercases the enum names for event and packet type, and turns the millisecond timestamp
        // into a seconds string through toSeconds.
        CloudAnalyticsEvent(
            eventType = it.eventType.name.toLowerCase(),
            packetType = it.packetType.name.toLowerCase(),
            packetIdentifier = it.packetIdentifier,
            expectedDistance = it.expectedDistance,
            isInForeground = it.isInForeground,
            distinctId = it.distinctId,
            timestampSeconds = it.timestampMillis.toSeconds())
      }

  /**
   * Builds a model for a single reading. It lowercases the device id, converts durations to
   * milliseconds, cuts temperature and light to whole numbers with toInt (23.9 becomes 23), and
   * always sends both warning flags as false.
   */
  private fun EstimoteTelemetryFull.toCloudModel(timestampMillis: Long): CloudTelemetryModel =
      CloudTelemetryModel(
          deviceId = this.identifier.toLowerCase(),
          accelerometer = Vector(this.acceleration.xAxis, this.acceleration.yAxis, this.acceleration.zAxis),
          magnetometer = Vector(this.magnetometer.xAxis, this.magnetometer.yAxis, this.magnetometer.zAxis),
          motion = Motion(this.motionState,
              this.currentMotionDuration.toMillis(),
              this.previousMotionDuration.toMillis()),
          temperature = this.temperatureInCelsiusDegrees.toInt(),
          light = this.ambientLightInLux.toInt(),
          batteryVoltage = this.batteryVoltageInMilliVolts,
          uptimeMillis = this.uptime.toMillis(),
          timestampMillis = timestampMillis,
          warnings = Warnings(false, false)
      )

  /**
   * subscribeOn moves the network call off the caller's thread. Its position in a chain does not
   * matter, unlike observeOn, which only affects what comes after it.
   */
  private fun Completable.executeInBackground(): Completable =
      subscribeOn(Schedulers.io())

  private fun Completable.notifyOnMainThread(): Completable =
      observeOn(AndroidSchedulers.mainThread())

  /**
   * TimeUnit.convert truncates toward zero, so 1500 microseconds becomes 1 ms.
   */
  private fun Duration.toMillis(): Long = TimeUnit.MILLISECONDS.convert(value, timeUnit)

  /**
   * Divides as a double, then rounds half-up to two decimals. For example, 1234567 ms becomes
   * "1234.57" and 1500 ms becomes "1.50".
   */
  private fun Long.toSeconds(): String = BigDecimal(this / 1000.0).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
}
