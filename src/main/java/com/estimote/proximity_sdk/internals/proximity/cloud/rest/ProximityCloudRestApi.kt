/*
 * Retrofit interface for tag and attachment lookups, each returning an RxJava Single that emits
 * one parsed response. Attachment results arrive in pages, so callers request them one page number
 * at a time.
 */
package com.estimote.proximity_sdk.internals.proximity.cloud.rest

import com.estimote.cloud_plugin.common.model.EstimoteCloudPage
import com.estimote.proximity_sdk.internals.proximity.cloud.model.ProximityAttachmentCloudModel
import com.estimote.proximity_sdk.internals.proximity.cloud.model.ProximityAttachmentResponse
import com.estimote.proximity_sdk.internals.proximity.cloud.model.ProximityTagResponseCloudModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

internal interface ProximityCloudRestApi {
    /**
     * The tag is sent as the "name" query parameter.
     */
    @GET("v3/tags/devices")
    fun getDeviceIdsForTag(
            @Query("name") tag: String
    ): Single<ProximityTagResponseCloudModel>

    @GET("v3/attachments")
    fun getProximityAttachments(
            @Query("page") pageNumber : Int
    ) : Single<EstimoteCloudPage<List<ProximityAttachmentCloudModel>>>

    /**
     * Overload of the same endpoint that also filters by payload, and its page wraps a
     * ProximityAttachmentResponse instead of a bare list.
     */
    @GET("v3/attachments")
    fun getProximityAttachments(@Query("payload") payload: String, @Query("page") pageNumber : Int)
            : Single<EstimoteCloudPage<ProximityAttachmentResponse>>

}
