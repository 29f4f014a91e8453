/*
 * Builds ProximityObserver objects for the Dagger graph. It takes a ProximityObservationUseCase, a
 * BluetoothScanner and a TelemetryReporter from their providers and passes them to
 * ProximityObserverModule.provideEstimoteProximityObserver. The module and the three providers are
 * fixed in the constructor. Each get() call asks every provider again and calls the module method
 * again, because the factory keeps no result of its own.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.scanning.BluetoothScanner;
import com.estimote.proximity_sdk.proximity.ProximityObservationUseCase;
import com.estimote.proximity_sdk.proximity.ProximityObserver;
import com.estimote.proximity_sdk.telemetry_reporter.TelemetryReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProximityObserverModule_ProvideEstimoteProximityObserverFactory implements Factory<ProximityObserver> {
  private final ProximityObserverModule module;

  private final Provider<ProximityObservationUseCase> proximityObservationUseCaseProvider;

  private final Provider<BluetoothScanner> bluetoothScannerProvider;

  private final Provider<TelemetryReporter> telemetryReporterProvider;

  public ProximityObserverModule_ProvideEstimoteProximityObserverFactory(
      ProximityObserverModule module,
      Provider<ProximityObservationUseCase> proximityObservationUseCaseProvider,
      Provider<BluetoothScanner> bluetoothScannerProvider,
      Provider<TelemetryReporter> telemetryReporterProvider) {
    // These checks run only when the JVM has assertions enabled. Without them, a null argument is
    // stored as is and first fails as a NullPointerException inside get().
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
    // Java evaluates arguments left to right, so the use case is fetched first, then the scanner,
    // then the telemetry reporter, all before the module method runs. If the module returns null,
    // checkNotNull throws a NullPointerException with the message below instead of handing null to
    // the caller.
    return Preconditions.checkNotNull(
        module.provideEstimoteProximityObserver(
            proximityObservationUseCaseProvider.get(),
            bluetoothScannerProvider.get(),
            telemetryReporterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProximityObserver> create(
      ProximityObserverModule module,
      Provider<ProximityObservationUseCase> proximityObservationUseCaseProvider,
      Provider<BluetoothScanner> bluetoothScannerProvider,
      Provider<TelemetryReporter> telemetryReporterProvider) {
    return new ProximityObserverModule_ProvideEstimoteProximityObserverFactory(
        module, proximityObservationUseCaseProvider, bluetoothScannerProvider, telemetryReporterProvider);
  }
}
