/*
 * Room database that exposes the attachment and tag tables only through their DAO properties,
 * which the implementing class supplies.
 */
package com.estimote.proximity_sdk.internals.proximity.repository.database

import android.arch.persistence.room.RoomDatabase

/**
 * Local cache of proximity tags and attachments, schema version 3. Its implementation is
 * ProximityRoomDatabase_Impl, which Room.databaseBuilder instantiates by name.
 */
internal abstract class ProximityRoomDatabase : RoomDatabase() {
    abstract val proximityAttachmentDao: ProximityAttachmentDao
    abstract val proximityTagDao: ProximityTagDao
}
