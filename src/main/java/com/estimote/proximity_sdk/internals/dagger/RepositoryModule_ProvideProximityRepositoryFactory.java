/*
 * Produces a ProximityRepository by passing a ProximityRoomDatabase and a ProximityCloud, each
 * taken from its provider at call time, to RepositoryModule.provideProximityRepository. Each get()
 * repeats both lookups and the module call, because this class caches nothing.
 */
package com.estimote.proximity_sdk.internals.dagger;

import com.estimote.proximity_sdk.internals.proximity.cloud.ProximityCloud;
import com.estimote.proximity_sdk.internals.proximity.repository.ProximityRepository;
import com.estimote.proximity_sdk.internals.proximity.repository.database.ProximityRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideProximityRepositoryFactory implements Factory<ProximityRepository> {
  private final RepositoryModule module;

  private final Provider<ProximityRoomDatabase> proximityRoomDatabaseProvider;

  private final Provider<ProximityCloud> proximityCloudProvider;

  /**
   * The asserts guard against null arguments only when assertions are enabled at runtime.
   */
  public RepositoryModule_ProvideProximityRepositoryFactory(RepositoryModule module, Provider<ProximityRoomDatabase> proximityRoomDatabaseProvider, Provider<ProximityCloud> proximityCloudProvider) {  
    assert module != null;
    this.module = module;
    assert proximityRoomDatabaseProvider != null;
    this.proximityRoomDatabaseProvider = proximityRoomDatabaseProvider;
    assert proximityCloudProvider != null;
    this.proximityCloudProvider = proximityCloudProvider;
  }

  @Override 
  public ProximityRepository get() {  
    // The database is obtained before the cloud. A null result from the module raises a
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideProximityRepository(proximityRoomDatabaseProvider.get(), proximityCloudProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor directly.
   */
  public static Factory<ProximityRepository> create(RepositoryModule module, Provider<ProximityRoomDatabase> proximityRoomDatabaseProvider, Provider<ProximityCloud> proximityCloudProvider) {  
    return new RepositoryModule_ProvideProximityRepositoryFactory(module, proximityRoomDatabaseProvider, proximityCloudProvider);
  }
}
