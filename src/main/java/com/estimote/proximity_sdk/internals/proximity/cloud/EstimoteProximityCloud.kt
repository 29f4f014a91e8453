/*
 * Reads proximity attachments and tagged device ids from the cloud REST API as Singles.
 * Attachments are fetched page by page through paginate, and each response's metadata is turned
 * into a Page.
 */
package com.estimote.proximity_sdk.internals.proximity.cloud

import com.estimote.android_ketchup.rx_goodness.Page
import com.estimote.android_ketchup.rx_goodness.paginate
import com.estimote.proximity_sdk.internals.proximity.cloud.model.ProximityAttachmentCloudModel
import com.estimote.proximity_sdk.internals.proximity.cloud.rest.ProximityCloudRestApi
import io.reactivex.Single

internal class EstimoteProximityCloud(val proximityCloudRestApi: ProximityCloudRestApi) : ProximityCloud {

  /**
   * Page numbers handed to the fetch start at 1 and are capped at 100.
   */
  private val ESTIMOTE_CLOUD_MAX_PAGES_RANGE = 1.rangeTo(100)
  val ESTIMOTE_PAGE_SIZE = 100

  override fun getAllAttachments(): Single<List<ProximityAttachmentCloudModel>> {
    return paginate(ESTIMOTE_CLOUD_MAX_PAGES_RANGE) { pageNumber ->
      proximityCloudRestApi.getProximityAttachments(pageNumber).map {
        // The total page count assumes 100 items per page: 250 items gives ceil(2.5) = 3 pages,
        // and 0 items gives 0.
        Page(pageNumber = it.meta.pageNumber,
            pagesTotal =
                Math.ceil(it.meta.totalItemCount.toDouble() / ESTIMOTE_PAGE_SIZE).toInt(),
            items = it.data)
      }
    }
  }

  override fun getDeviceIdsForTag(tag: String): Single<List<String>> {
    return proximityCloudRestApi.getDeviceIdsForTag(tag).map { it.data.deviceIds }
  }
}
