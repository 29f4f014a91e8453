/*
 * Supplies Dagger with a Room database and a proximity repository built on it plus a
 * ProximityCloud from elsewhere in the graph; both are scoped, so one component shares a single
 * instance of each.
 */
package com.estimote.proximity_sdk.internals.dagger

import android.arch.persistence.room.Room
import android.content.Context
import com.estimote.proximity_sdk.internals.proximity.cloud.ProximityCloud
import com.estimote.proximity_sdk.internals.proximity.repository.CloudAndLocalStorageProximityRepository
import com.estimote.proximity_sdk.internals.proximity.repository.ProximityRepository
import com.estimote.proximity_sdk.internals.proximity.repository.database.ProximityRoomDatabase
import dagger.Module
import dagger.Provides

@ProximityObserverScope
@Module
internal class RepositoryModule(private val applicationContext: Context) {

    /**
     * When the schema version changes without a migration, Room recreates the "EstimoteProximity"
     * database instead of failing, so stored data is lost on such upgrades.
     */
    @Provides
    @ProximityObserverScope
    fun provideProximityRoomDatabase(): ProximityRoomDatabase =
            Room.databaseBuilder(applicationContext, ProximityRoomDatabase::class.java, "EstimoteProximity")
                    .fallbackToDestructiveMigration()
                    .build()

    @Provides
    @ProximityObserverScope
    fun provideProximityRepository(
            proximityRoomDatabase: ProximityRoomDatabase,
            proximityCloud: ProximityCloud): ProximityRepository =
            CloudAndLocalStorageProximityRepository(proximityRoomDatabase, proximityCloud)

}
