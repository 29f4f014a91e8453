/*
 * Retrofit endpoints for reading proximity attachments one page at a time and for turning a tag
 * name into device ids. Results arrive as RxJava Singles that emit one parsed response or an
 * error.
 */
package com.estimote.proximity_sdk.proximity.cloud.rest

import com.estimote.cloud_plugin.common.model.EstimoteCloudPage
import com.estimote.proximity_sdk.proximity.cloud.model.ProximityAttachmentCloudModel
import com.estimote.proximity_sdk.proximity.cloud.model.ProximityAttachmentResponse
import com.estimote.proximity_sdk.internals.proximity.cloud.model.ProximityTagResponseCloudModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

internal interface ProximityCloudRestApi {

  /**
   * Adds a payload filter, and each page holds ProximityAttachmentResponse rather than a list of
   * cloud models.
   */
  @GET("v3/attachments")
  fun getProximityAttachments(@Query("payload") payload: String, @Query("page") pageNumber: Int):
      Single<EstimoteCloudPage<ProximityAttachmentResponse>>

  @GET("v3/attachments")
  fun getProximityAttachments(@Query("page") pageNumber: Int): Single<EstimoteCloudPage<List<ProximityAttachmentCloudModel>>>

  @GET("v3/tags/devices")
  fun getDeviceIdsForTag(@Query("name") tag: String): Single<ProximityTagResponseCloudModel>

}
