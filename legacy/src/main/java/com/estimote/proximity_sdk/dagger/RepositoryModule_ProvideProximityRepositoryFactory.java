/*
 * Supplies ProximityRepository objects for the Dagger graph. It combines a ProximityRoomDatabase
 * and a ProximityCloud through RepositoryModule.provideProximityRepository. Both providers are
 * called again on every get(), and the factory stores nothing between calls.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.proximity_sdk.proximity.cloud.ProximityCloud;
import com.estimote.proximity_sdk.proximity.repository.ProximityRepository;
import com.estimote.proximity_sdk.proximity.repository.database.ProximityRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideProximityRepositoryFactory implements Factory<ProximityRepository> {

  private final RepositoryModule module;

  private final Provider<ProximityRoomDatabase> proximityRoomDatabaseProvider;

  private final Provider<ProximityCloud> proximityCloudProvider;

  public RepositoryModule_ProvideProximityRepositoryFactory(
      RepositoryModule module,
      Provider<ProximityRoomDatabase> proximityRoomDatabaseProvider,
      Provider<ProximityCloud> proximityCloudProvider) {
    assert module != null;
    this.module = module;
    assert proximityRoomDatabaseProvider != null;
    this.proximityRoomDatabaseProvider = proximityRoomDatabaseProvider;
    assert proximityCloudProvider != null;
    this.proximityCloudProvider = proximityCloudProvider;
  }

  @Override
  public ProximityRepository get() {
    // The database provider is called before the cloud provider. A null repository from the module
    // ends in a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(
        module.provideProximityRepository(proximityRoomDatabaseProvider.get(), proximityCloudProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProximityRepository> create(
      RepositoryModule module,
      Provider<ProximityRoomDatabase> proximityRoomDatabaseProvider,
      Provider<ProximityCloud> proximityCloudProvider) {
    return new RepositoryModule_ProvideProximityRepositoryFactory(module, proximityRoomDatabaseProvider, proximityCloudProvider);
  }

}
