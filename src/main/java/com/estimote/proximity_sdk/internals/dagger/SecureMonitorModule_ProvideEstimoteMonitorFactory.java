/*
 * Assembles an EstimoteMonitor from three parts, each fetched from its provider and passed to
 * SecureMonitorModule.provideEstimoteMonitor: a BluetoothScanner, a MonitoringUseCaseFactory keyed
 * by String over EstimoteLocation, and an EstimoteLocationSecurePacketResolver. The three
 * providers and the module are fixed when the factory is built. Every get() fetches all three
 * again and calls the module again, so whether the monitor is shared depends on the module and
 * providers, not on this class.
 */
package com.estimote.proximity_sdk.internals.dagger;

import com.estimote.internal_plugins_api.scanning.BluetoothScanner;
import com.estimote.internal_plugins_api.scanning.EstimoteLocation;
import com.estimote.proximity_sdk.internals.monitoring.EstimoteMonitor;
import com.estimote.proximity_sdk.internals.monitoring.MonitoringUseCaseFactory;
import com.estimote.proximity_sdk.internals.proximity.cloud.resolver.EstimoteLocationSecurePacketResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecureMonitorModule_ProvideEstimoteMonitorFactory implements Factory<EstimoteMonitor> {
  private final SecureMonitorModule module;

  private final Provider<BluetoothScanner> bluetoothScannerProvider;

  /**
   * Typed to the exact generic form MonitoringUseCaseFactory<String, EstimoteLocation>, so a
   * provider with other type parameters cannot be passed in.
   */
  private final Provider<MonitoringUseCaseFactory<String, EstimoteLocation>> monitoringUseCaseFactoryProvider;

  private final Provider<EstimoteLocationSecurePacketResolver> securePacketResolverProvider;

  /**
   * These null checks run only when assertions are enabled.
   */
  public SecureMonitorModule_ProvideEstimoteMonitorFactory(SecureMonitorModule module, Provider<BluetoothScanner> bluetoothScannerProvider, Provider<MonitoringUseCaseFactory<String, EstimoteLocation>> monitoringUseCaseFactoryProvider, Provider<EstimoteLocationSecurePacketResolver> securePacketResolverProvider) {  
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
    // Dependencies are fetched scanner first, then the use case factory, then the resolver. A null
    // monitor from the module makes checkNotNull throw a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideEstimoteMonitor(bluetoothScannerProvider.get(), monitoringUseCaseFactoryProvider.get(), securePacketResolverProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut for the constructor with identical arguments.
   */
  public static Factory<EstimoteMonitor> create(SecureMonitorModule module, Provider<BluetoothScanner> bluetoothScannerProvider, Provider<MonitoringUseCaseFactory<String, EstimoteLocation>> monitoringUseCaseFactoryProvider, Provider<EstimoteLocationSecurePacketResolver> securePacketResolverProvider) {  
    return new SecureMonitorModule_ProvideEstimoteMonitorFactory(module, bluetoothScannerProvider, monitoringUseCaseFactoryProvider, securePacketResolverProvider);
  }
}
