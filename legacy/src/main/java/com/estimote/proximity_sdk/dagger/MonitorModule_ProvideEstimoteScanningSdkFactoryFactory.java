/*
 * Hands Dagger the EstimoteScanningSdkFactory built by a MonitorModule, asking the module anew on
 * every get() call rather than caching the result.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.scanning_sdk.api.EstimoteScanningSdkFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MonitorModule_ProvideEstimoteScanningSdkFactoryFactory implements Factory<EstimoteScanningSdkFactory> {
  private final MonitorModule module;

  public MonitorModule_ProvideEstimoteScanningSdkFactoryFactory(MonitorModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EstimoteScanningSdkFactory get() {
    // A null from the module becomes a NullPointerException here, because the provider method is
    // not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideEstimoteScanningSdkFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EstimoteScanningSdkFactory> create(MonitorModule module) {
    return new MonitorModule_ProvideEstimoteScanningSdkFactoryFactory(module);
  }
}
