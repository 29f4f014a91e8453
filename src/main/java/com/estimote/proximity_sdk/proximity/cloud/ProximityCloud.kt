/*
 * Contract for cloud lookups: fetching every proximity attachment and listing the device ids under
 * a tag, each as an RxJava Single.
 */
package com.estimote.proximity_sdk.proximity.cloud

import com.estimote.proximity_sdk.proximity.cloud.model.ProximityAttachmentCloudModel
import io.reactivex.Single

internal interface ProximityCloud {

    fun getAllAttachments(): Single<List<ProximityAttachmentCloudModel>>

    fun getDeviceIdsForTag(tag: String): Single<List<String>>
}
