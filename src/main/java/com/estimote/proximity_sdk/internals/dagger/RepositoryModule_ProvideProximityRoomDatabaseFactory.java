/*
 * Wraps RepositoryModule.provideProximityRoomDatabase so the database can be requested as a
 * Factory. Each get() calls the module again and rejects a null result.
 */
package com.estimote.proximity_sdk.internals.dagger;

import com.estimote.proximity_sdk.internals.proximity.repository.database.ProximityRoomDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideProximityRoomDatabaseFactory implements Factory<ProximityRoomDatabase> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideProximityRoomDatabaseFactory(RepositoryModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public ProximityRoomDatabase get() {  
    // checkNotNull throws a NullPointerException if the module yields null, so callers never
    // receive null from this method.
    return Preconditions.checkNotNull(
        module.provideProximityRoomDatabase(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProximityRoomDatabase> create(RepositoryModule module) {  
    return new RepositoryModule_ProvideProximityRoomDatabaseFactory(module);
  }
}
