/*
 * Builds a SimpleEstimoteMonitor through a Dagger Factory: get() first pulls a BluetoothScanner
 * and then a MonitoringUseCaseFactory from the two providers, passes both to
 * MonitorModule.provideEstimoteMonitor, and turns a null result into a NullPointerException.
 * Nothing is cached here, so each get() asks the providers and the module again; whether instances
 * are shared depends on them.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.scanning.BluetoothScanner;
import com.estimote.internal_plugins_api.scanning.EstimoteLocation;
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory;
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.SimpleEstimoteMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MonitorModule_ProvideEstimoteMonitorFactory
    implements Factory<SimpleEstimoteMonitor> {
  private final MonitorModule module;

  private final Provider<BluetoothScanner> bluetoothScannerProvider;

  private final Provider<MonitoringUseCaseFactory<String, EstimoteLocation>>
      monitoringUseCaseFactoryProvider;

  public MonitorModule_ProvideEstimoteMonitorFactory(
      MonitorModule module,
      Provider<BluetoothScanner> bluetoothScannerProvider,
      Provider<MonitoringUseCaseFactory<String, EstimoteLocation>>
          monitoringUseCaseFactoryProvider) {
    assert module != null;
    this.module = module;
    assert bluetoothScannerProvider != null;
    this.bluetoothScannerProvider = bluetoothScannerProvider;
    assert monitoringUseCaseFactoryProvider != null;
    this.monitoringUseCaseFactoryProvider = monitoringUseCaseFactoryProvider;
  }

  @Override
  public SimpleEstimoteMonitor get() {
    // Arguments are evaluated left to right, so the scanner provider is queried before the
    // use-case factory provider, and an exception from either stops the module method from
    // running.
    return Preconditions.checkNotNull(
        module.provideEstimoteMonitor(
            bluetoothScannerProvider.get(), monitoringUseCaseFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the three arguments; neither provider is called until get() runs.
   */
  public static Factory<SimpleEstimoteMonitor> create(
      MonitorModule module,
      Provider<BluetoothScanner> bluetoothScannerProvider,
      Provider<MonitoringUseCaseFactory<String, EstimoteLocation>>
          monitoringUseCaseFactoryProvider) {
    return new MonitorModule_ProvideEstimoteMonitorFactory(
        module, bluetoothScannerProvider, monitoringUseCaseFactoryProvider);
  }
}
