/*
 * Returns the String-keyed EstimoteLocation monitoring use-case factory by calling the wrapped
 * module on every get, with no caching, and create is a shorthand for the constructor.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.scanning_stack.EstimoteLocation;
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProximitySdkModule_ProvideEstimoteMonitoringUseCaseFactoryFactory
    implements Factory<MonitoringUseCaseFactory<String, EstimoteLocation>> {
  private final ProximitySdkModule module;

  public ProximitySdkModule_ProvideEstimoteMonitoringUseCaseFactoryFactory(
      ProximitySdkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MonitoringUseCaseFactory<String, EstimoteLocation> get() {
    // A null from the module becomes a NullPointerException here instead of reaching whatever
    // depends on this factory.
    return Preconditions.checkNotNull(
        module.provideEstimoteMonitoringUseCaseFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static
      Factory<MonitoringUseCaseFactory<String, EstimoteLocation>>
          create(ProximitySdkModule module) {
    return new ProximitySdkModule_ProvideEstimoteMonitoringUseCaseFactoryFactory(module);
  }
}
