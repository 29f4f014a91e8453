/*
 * Retrofit interface for analytics calls, each returning an RxJava Completable, so callers learn
 * only success or failure and never a response body. Telemetry and analytics events are sent as
 * POST JSON bodies.
 */
package com.estimote.proximity_sdk.internals.proximity.cloud.rest

import com.estimote.proximity_sdk.internals.proximity.cloud.model.CloudAnalyticsEventsBatch
import com.estimote.proximity_sdk.internals.proximity.cloud.model.CloudTelemetryBatch
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface AnalyticsCloudRestApi {

    /**
     * The device id fills the {id} path segment, and any body the server returns is discarded.
     */
    @GET("v2/devices/{id}/zones_bounds")
    fun getZonesBounds(@Path("id") id: String): Completable

    @POST("v3/telemetry")
    fun postTelemetry(@Body telemetry: CloudTelemetryBatch): Completable

    @POST("v3/analytics/track_events")
    fun postAnalyticsEvents(@Body events : CloudAnalyticsEventsBatch) : Completable

}
