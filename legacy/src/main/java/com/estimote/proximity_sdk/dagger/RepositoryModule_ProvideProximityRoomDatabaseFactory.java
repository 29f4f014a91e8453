/*
 * Supplies ProximityRoomDatabase objects by calling RepositoryModule.provideProximityRoomDatabase
 * with no arguments on each get(). A null result is rejected with a NullPointerException.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.proximity_sdk.proximity.repository.database.ProximityRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideProximityRoomDatabaseFactory implements Factory<ProximityRoomDatabase> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideProximityRoomDatabaseFactory(RepositoryModule module) {
    // This check has effect only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public ProximityRoomDatabase get() {  
    return Preconditions.checkNotNull(
        module.provideProximityRoomDatabase(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProximityRoomDatabase> create(RepositoryModule module) {
    return new RepositoryModule_ProvideProximityRoomDatabaseFactory(module);
  }
}
