/*
 * Supplies the MonitoringUseCaseFactory, keyed by String for EstimoteLocation, that the monitor
 * factory in this package receives through its provider. Each get() calls
 * SecureMonitorModule.provideEstimoteMonitoringUseCaseFactory with no arguments and rejects a null
 * result.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.scanning.EstimoteLocation;
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The type parameters here must match exactly the type the monitor factory asks for, or Dagger
 * would treat them as different bindings.
 */
public final class SecureMonitorModule_ProvideEstimoteMonitoringUseCaseFactoryFactory implements Factory<MonitoringUseCaseFactory<String, EstimoteLocation>> {
  private final SecureMonitorModule module;

  public SecureMonitorModule_ProvideEstimoteMonitoringUseCaseFactoryFactory(SecureMonitorModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MonitoringUseCaseFactory<String, EstimoteLocation> get() {  
    return Preconditions.checkNotNull(
        module.provideEstimoteMonitoringUseCaseFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MonitoringUseCaseFactory<String, EstimoteLocation>> create(
      SecureMonitorModule module) {
    return new SecureMonitorModule_ProvideEstimoteMonitoringUseCaseFactoryFactory(module);
  }
}
