package com.estimote.proximity_sdk.internals.proximity.repository.database

import io.reactivex.Single

/** Access to the proximity_attachments table; implemented by ProximityAttachmentDao_Impl. */
internal interface ProximityAttachmentDao {

    /** Stores all the given rows in one transaction; an identical row is replaced. */
    fun insertList(proximityAttachmentEntities: List<ProximityAttachmentEntity>)

    /** Deletes every attachment row and returns how many were deleted. */
    fun deleteAll(): Int

    /** Emits the rows of the given devices, read on subscription; empty when none match. */
    fun getAllAttachmentsForDeviceIds(deviceIds: List<String>): Single<List<ProximityAttachmentEntity>>
}
