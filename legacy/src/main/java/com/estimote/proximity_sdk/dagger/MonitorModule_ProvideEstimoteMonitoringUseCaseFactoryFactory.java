/*
 * Wraps MonitorModule.provideEstimoteMonitoringUseCaseFactory in a Dagger Factory whose get()
 * calls the module again each time and throws NullPointerException if it returns null.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.scanning.EstimoteLocation;
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MonitorModule_ProvideEstimoteMonitoringUseCaseFactoryFactory
    implements Factory<MonitoringUseCaseFactory<String, EstimoteLocation>> {
  private final MonitorModule module;

  public MonitorModule_ProvideEstimoteMonitoringUseCaseFactoryFactory(MonitorModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MonitoringUseCaseFactory<String, EstimoteLocation> get() {
    return Preconditions.checkNotNull(
        module.provideEstimoteMonitoringUseCaseFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The returned Factory is also a javax.inject Provider, the type the SimpleEstimoteMonitor
   * factory takes for its use-case factory argument.
   */
  public static Factory<MonitoringUseCaseFactory<String, EstimoteLocation>> create(
      MonitorModule module) {
    return new MonitorModule_ProvideEstimoteMonitoringUseCaseFactoryFactory(module);
  }
}
