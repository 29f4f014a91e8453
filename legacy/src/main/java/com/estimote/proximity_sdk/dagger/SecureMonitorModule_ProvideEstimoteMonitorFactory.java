/*
 * Supplies EstimoteMonitor objects for the Dagger graph. It takes a BluetoothScanner, a
 * MonitoringUseCaseFactory keyed by String for EstimoteLocation, and an
 * EstimoteLocationSecurePacketResolver from their providers and passes them to
 * SecureMonitorModule.provideEstimoteMonitor. The providers are fixed in the constructor. Each
 * get() call fetches all three again and calls the module method again.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.scanning.BluetoothScanner;
import com.estimote.internal_plugins_api.scanning.EstimoteLocation;
import com.estimote.proximity_sdk.monitoring.EstimoteMonitor;
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory;
import com.estimote.proximity_sdk.proximity.cloud.resolver.EstimoteLocationSecurePacketResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecureMonitorModule_ProvideEstimoteMonitorFactory implements Factory<EstimoteMonitor> {
  private final SecureMonitorModule module;

  private final Provider<BluetoothScanner> bluetoothScannerProvider;

  /**
   * The generic type must match exactly, String keys with EstimoteLocation values, because Dagger
   * resolves a binding by its full type.
   */
  private final Provider<MonitoringUseCaseFactory<String, EstimoteLocation>> monitoringUseCaseFactoryProvider;

  private final Provider<EstimoteLocationSecurePacketResolver> securePacketResolverProvider;

  public SecureMonitorModule_ProvideEstimoteMonitorFactory(
      SecureMonitorModule module,
      Provider<BluetoothScanner> bluetoothScannerProvider,
      Provider<MonitoringUseCaseFactory<String, EstimoteLocation>> monitoringUseCaseFactoryProvider,
      Provider<EstimoteLocationSecurePacketResolver> securePacketResolverProvider) {
    // These null checks run only when assertions are enabled in the JVM.
    assert module != null;
    this.module = module;
    assert bluetoothScannerProvider != null;
    this.bluetoothScannerProvider = bluetoothScannerProvider;
    assert monitoringUseCaseFactoryProvider != null;
    this.monitoringUseCaseFactoryProvider = monitoringUseCaseFactoryProvider;
    assert securePacketResolverProvider != null;
    this.securePacketResolverProvider = securePacketResolverProvider;
  }

  @Override
  public EstimoteMonitor get() {  
    // The scanner, the use-case factory and the resolver are fetched left to right before the
    // module method runs. A null monitor from the module ends in a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideEstimoteMonitor(
            bluetoothScannerProvider.get(),
            monitoringUseCaseFactoryProvider.get(),
            securePacketResolverProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EstimoteMonitor> create(
      SecureMonitorModule module,
      Provider<BluetoothScanner> bluetoothScannerProvider,
      Provider<MonitoringUseCaseFactory<String, EstimoteLocation>> monitoringUseCaseFactoryProvider,
      Provider<EstimoteLocationSecurePacketResolver> securePacketResolverProvider) {
    return new SecureMonitorModule_ProvideEstimoteMonitorFactory(
        module, bluetoothScannerProvider, monitoringUseCaseFactoryProvider, securePacketResolverProvider);
  }
}
