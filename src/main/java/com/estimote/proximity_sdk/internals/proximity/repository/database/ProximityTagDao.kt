package com.estimote.proximity_sdk.internals.proximity.repository.database

import io.reactivex.Single

/** Access to the proximity_tags table; implemented by ProximityTagDao_Impl. */
internal interface ProximityTagDao {

    /** Stores the tag of one device, replacing the tag it had. */
    fun insert(proximityTagEntity: ProximityTagEntity)

    /** Stores all the given rows in one transaction, replacing each device's previous tag. */
    fun insertList(proximityTagEntity: List<ProximityTagEntity>)

    /** Deletes the rows of the given devices; the entities' tags are not compared. */
    fun delete(proximityTagEntities: List<ProximityTagEntity>)

    /** Emits the rows with the given tag, read on subscription; empty when none match. */
    fun getDeviceIdsForTag(tag: String): Single<List<ProximityTagEntity>>
}
