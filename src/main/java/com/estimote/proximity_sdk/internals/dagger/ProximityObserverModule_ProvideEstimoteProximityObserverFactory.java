/*
 * Supplies a ProximityObserver on demand by taking one ProximityObservationUseCase, one
 * BluetoothScanner and one TelemetryReporter from their providers and handing them to
 * ProximityObserverModule.provideEstimoteProximityObserver. The module and the three providers are
 * fixed at construction. Nothing is cached here, so each get() asks every provider again and calls
 * the module again.
 */
package com.estimote.proximity_sdk.internals.dagger;

import com.estimote.internal_plugins_api.scanning.BluetoothScanner;
import com.estimote.proximity_sdk.api.ProximityObserver;
import com.estimote.proximity_sdk.internals.proximity.ProximityObservationUseCase;
import com.estimote.proximity_sdk.internals.telemetry_reporter.TelemetryReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProximityObserverModule_ProvideEstimoteProximityObserverFactory implements Factory<ProximityObserver> {
  private final ProximityObserverModule module;

  private final Provider<ProximityObservationUseCase> proximityObservationUseCaseProvider;

  private final Provider<BluetoothScanner> bluetoothScannerProvider;

  private final Provider<TelemetryReporter> telemetryReporterProvider;

  /**
   * The assert statements reject null arguments only when the JVM runs with assertions enabled.
   * Otherwise a null provider is stored and fails with a NullPointerException on the first get().
   */
  public ProximityObserverModule_ProvideEstimoteProximityObserverFactory(ProximityObserverModule module, Provider<ProximityObservationUseCase> proximityObservationUseCaseProvider, Provider<BluetoothScanner> bluetoothScannerProvider, Provider<TelemetryReporter> telemetryReporterProvider) {  
    assert module != null;
    this.module = module;
    assert proximityObservationUseCaseProvider != null;
    this.proximityObservationUseCaseProvider = proximityObservationUseCaseProvider;
    assert bluetoothScannerProvider != null;
    this.bluetoothScannerProvider = bluetoothScannerProvider;
    assert telemetryReporterProvider != null;
    this.telemetryReporterProvider = telemetryReporterProvider;
  }

  @Override 
  public ProximityObserver get() {  
    // Provider arguments are evaluated left to right, so the use case is obtained before the
    // scanner and the reporter. If the module returns null, checkNotNull throws a
    // NullPointerException with the message below instead of returning null.
    return Preconditions.checkNotNull(
        module.provideEstimoteProximityObserver(proximityObservationUseCaseProvider.get(), bluetoothScannerProvider.get(), telemetryReporterProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor, taking the same arguments and applying the same checks.
   */
  public static Factory<ProximityObserver> create(ProximityObserverModule module, Provider<ProximityObservationUseCase> proximityObservationUseCaseProvider, Provider<BluetoothScanner> bluetoothScannerProvider, Provider<TelemetryReporter> telemetryReporterProvider) {  
    return new ProximityObserverModule_ProvideEstimoteProximityObserverFactory(module, proximityObservationUseCaseProvider, bluetoothScannerProvider, telemetryReporterProvider);
  }
}
