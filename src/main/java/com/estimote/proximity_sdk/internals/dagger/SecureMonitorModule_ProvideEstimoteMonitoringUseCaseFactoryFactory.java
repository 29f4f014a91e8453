/*
 * Supplies the MonitoringUseCaseFactory<String, EstimoteLocation> from SecureMonitorModule. It
 * calls the module with no arguments on every get() and caches nothing.
 */
package com.estimote.proximity_sdk.internals.dagger;

import com.estimote.internal_plugins_api.scanning.EstimoteLocation;
import com.estimote.proximity_sdk.internals.monitoring.MonitoringUseCaseFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecureMonitorModule_ProvideEstimoteMonitoringUseCaseFactoryFactory implements Factory<MonitoringUseCaseFactory<String, EstimoteLocation>> {
  private final SecureMonitorModule module;

  public SecureMonitorModule_ProvideEstimoteMonitoringUseCaseFactoryFactory(SecureMonitorModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public MonitoringUseCaseFactory<String, EstimoteLocation> get() {  
    // A null return from the module makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideEstimoteMonitoringUseCaseFactory(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Forwards to the constructor, since the module is the only dependency.
   */
  public static Factory<MonitoringUseCaseFactory<String, EstimoteLocation>> create(SecureMonitorModule module) {  
    return new SecureMonitorModule_ProvideEstimoteMonitoringUseCaseFactoryFactory(module);
  }
}
