package com.estimote.proximity_sdk.internals.proximity.cloud

import com.estimote.proximity_sdk.internals.proximity.cloud.model.ProximityAttachmentCloudModel
import io.reactivex.Single

/**
 * Provides access to proximity attachments and tagged device ids stored in Estimote Cloud.
 */
internal interface ProximityCloud {

  /**
   * Emits the attachments from all pages as one list.
   */
  fun getAllAttachments(): Single<List<ProximityAttachmentCloudModel>>

  /**
   * Emits the device ids that carry the given tag.
   */
  fun getDeviceIdsForTag(tag: String): Single<List<String>>
}
