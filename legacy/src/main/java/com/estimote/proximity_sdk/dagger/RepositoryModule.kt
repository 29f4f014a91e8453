/*
 * Dagger module that supplies the repository layer for the proximity observer scope. It builds one
 * Room database named "EstimoteProximity" from the application context. It then wraps that
 * database together with the injected ProximityCloud in a CloudAndLocalStorageProximityRepository.
 * Both bindings are scoped, so each component reuses a single database and repository.
 */
package com.estimote.proximity_sdk.dagger

import android.arch.persistence.room.Room
import android.content.Context

import com.estimote.proximity_sdk.proximity.cloud.ProximityCloud
import com.estimote.proximity_sdk.proximity.repository.CloudAndLocalStorageProximityRepository
import com.estimote.proximity_sdk.proximity.repository.ProximityRepository
import com.estimote.proximity_sdk.proximity.repository.database.ProximityRoomDatabase

import dagger.Module
import dagger.Provides

@Module
@ProximityObserverScope
class RepositoryModule(
        private val applicationContext: Context
) {

    @Provides
    @ProximityObserverScope
    fun provideProximityRoomDatabase(): ProximityRoomDatabase =
            Room.databaseBuilder(applicationContext,
                    ProximityRoomDatabase::class.java,
                    "EstimoteProximity")
                    .fallbackToDestructiveMigration()
                    .build()

    @Provides
    @ProximityObserverScope
    fun provideProximityRepository(
            proximityRoomDatabase: ProximityRoomDatabase,
            proximityCloud: ProximityCloud
    ): ProximityRepository =
            CloudAndLocalStorageProximityRepository(proximityRoomDatabase, proximityCloud)
}
