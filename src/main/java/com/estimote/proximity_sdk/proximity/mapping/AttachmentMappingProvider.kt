/*
 * Given proximity zones, an implementation emits through a Single one map of string keys to
 * attachments, or an error.
 */
package com.estimote.proximity_sdk.proximity.mapping

import com.estimote.proximity_sdk.proximity.ProximityAttachment
import com.estimote.proximity_sdk.proximity.ProximityZone
import io.reactivex.Single

interface AttachmentMappingProvider {
    fun provideAttachmentMapping(proximityZones: List<ProximityZone>):
            Single<Map<String, ProximityAttachment>>
}
