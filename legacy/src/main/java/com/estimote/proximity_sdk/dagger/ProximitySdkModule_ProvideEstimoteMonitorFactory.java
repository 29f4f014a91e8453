/*
 * Builds a SimpleEstimoteMonitor for dependency injection by passing a scanning SDK factory and a
 * String-keyed EstimoteLocation monitoring use-case factory, taken from two providers, to the
 * module's provideEstimoteMonitor method. The static create method is a shorthand for the
 * constructor. Each get call fetches both dependencies from their providers again and calls the
 * module again, so this class keeps no instance of its own.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.scanning_stack.EstimoteLocation;
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory;
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.SimpleEstimoteMonitor;
import com.estimote.scanning_sdk.api.EstimoteScanningSdkFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProximitySdkModule_ProvideEstimoteMonitorFactory
    implements Factory<SimpleEstimoteMonitor> {
  private final ProximitySdkModule module;

  private final Provider<EstimoteScanningSdkFactory> scanningSdkFactoryProvider;

  private final Provider<MonitoringUseCaseFactory<String, EstimoteLocation>>
      monitoringUseCaseFactoryProvider;

  public ProximitySdkModule_ProvideEstimoteMonitorFactory(
      ProximitySdkModule module,
      Provider<EstimoteScanningSdkFactory> scanningSdkFactoryProvider,
      Provider<MonitoringUseCaseFactory<String, EstimoteLocation>>
          monitoringUseCaseFactoryProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled, so without them
    // a null argument is stored and fails only later, in get.
    assert module != null;
    this.module = module;
    assert scanningSdkFactoryProvider != null;
    this.scanningSdkFactoryProvider = scanningSdkFactoryProvider;
    assert monitoringUseCaseFactoryProvider != null;
    this.monitoringUseCaseFactoryProvider = monitoringUseCaseFactoryProvider;
  }

  @Override
  public SimpleEstimoteMonitor get() {
    // The scanning factory is fetched before the use-case factory, and a null monitor from the
    // module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideEstimoteMonitor(
            scanningSdkFactoryProvider.get(), monitoringUseCaseFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SimpleEstimoteMonitor> create(
      ProximitySdkModule module,
      Provider<EstimoteScanningSdkFactory> scanningSdkFactoryProvider,
      Provider<MonitoringUseCaseFactory<String, EstimoteLocation>>
          monitoringUseCaseFactoryProvider) {
    return new ProximitySdkModule_ProvideEstimoteMonitorFactory(
        module, scanningSdkFactoryProvider, monitoringUseCaseFactoryProvider);
  }
}
