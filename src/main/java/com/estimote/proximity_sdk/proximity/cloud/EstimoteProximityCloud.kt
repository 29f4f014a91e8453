/*
 * Fetches proximity attachments and tagged device ids from the cloud REST API. Attachment lists
 * are paged: paginate receives the page range 1..100 and a per-page fetch. Each response is
 * wrapped in a Page whose total page count comes from the reported item count and a page size of
 * 100.
 */
package com.estimote.proximity_sdk.proximity.cloud

import com.estimote.android_ketchup.rx_goodness.Page
import com.estimote.android_ketchup.rx_goodness.paginate
import com.estimote.proximity_sdk.proximity.cloud.model.ProximityAttachmentCloudModel
import com.estimote.proximity_sdk.proximity.cloud.rest.ProximityCloudRestApi
import io.reactivex.Single
import kotlin.math.ceil

internal class EstimoteProximityCloud(private val proximityCloudRestApi: ProximityCloudRestApi) : ProximityCloud {

    private val ESTIMOTE_CLOUD_MAX_PAGES_RANGE = (1..100)
    internal val ESTIMOTE_PAGE_SIZE = 100

    /**
     * Total pages are ceil(totalItemCount / 100), so 250 items give 3 pages and 0 items give 0
     * pages.
     */
    override fun getAllAttachments(): Single<List<ProximityAttachmentCloudModel>> =
        paginate(ESTIMOTE_CLOUD_MAX_PAGES_RANGE) { pageNumber ->
            proximityCloudRestApi.getProximityAttachments(pageNumber)
                .map { page -> Page(page.meta.pageNumber, ceil(page.meta.totalItemCount.toDouble() / ESTIMOTE_PAGE_SIZE).toInt(), page.data) }
        }


    /**
     * Uses the same paging as getAllAttachments, but sends a payload with each request and takes
     * attachmentModels from each page's data.
     */
    private fun getProximityAttachments(payload: String): Single<List<ProximityAttachmentCloudModel>> =
            paginate(ESTIMOTE_CLOUD_MAX_PAGES_RANGE) { pageNumber ->
                proximityCloudRestApi.getProximityAttachments(payload, pageNumber)
                        .map { page -> Page(page.meta.pageNumber, ceil(page.meta.totalItemCount.toDouble() / ESTIMOTE_PAGE_SIZE).toInt(), page.data.attachmentModels) }
            }


    /**
     * Makes a single request with no paging and yields the deviceIds list from the response data.
     */
    override fun getDeviceIdsForTag(tag: String): Single<List<String>> =
            proximityCloudRestApi.getDeviceIdsForTag(tag).map { it.data.deviceIds }
}
