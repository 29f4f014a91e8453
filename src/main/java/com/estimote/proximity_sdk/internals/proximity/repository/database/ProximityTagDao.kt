package com.estimote.proximity_sdk.internals.proximity.repository.database

import io.reactivex.Single

/** Access to the proximity_tags table; implemented by ProximityTagDao_Impl. */
internal interface ProximityTagDao {

    /** Stores one tag of a device; the device keeps its other tags. */
    fun insert(proximityTagEntity: ProximityTagEntity)

    /** Stores all the given rows in one transaction; a row already stored is replaced. */
    fun insertList(proximityTagEntity: List<ProximityTagEntity>)

    /** Deletes the given rows, matched on device and tag. */
    fun delete(proximityTagEntities: List<ProximityTagEntity>)

    /** Emits the rows with the given tag, read on subscription; empty when none match. */
    fun getDeviceIdsForTag(tag: String): Single<List<ProximityTagEntity>>
}
