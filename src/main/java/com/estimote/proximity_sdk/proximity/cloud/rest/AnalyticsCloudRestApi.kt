/*
 * Retrofit endpoints for posting analytics events and telemetry batches and fetching zone bounds.
 * Each returns a Completable that reports only success or failure, so any response body is
 * discarded.
 */
package com.estimote.proximity_sdk.proximity.cloud.rest

import com.estimote.proximity_sdk.internals.proximity.cloud.model.CloudAnalyticsEventsBatch
import com.estimote.proximity_sdk.internals.proximity.cloud.model.CloudTelemetryBatch
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface AnalyticsCloudRestApi {

  @POST("v3/analytics/track_events")
  fun postAnalyticsEvents(@Body events: CloudAnalyticsEventsBatch): Completable

  /**
   * The id fills the {id} path segment.
   */
  @GET("v2/devices/{id}/zones_bounds")
  fun getZonesBounds(@Path("id") id: String): Completable

  @POST("v3/telemetry")
  fun postTelemetry(@Body telemetry: CloudTelemetryBatch): Completable

}
