/*
 * Adapts MonitorModule's scanner-factory method to Dagger's Factory interface: get calls the
 * module afresh each time and rejects a null result with NullPointerException, while any reuse of
 * the result comes from the DoubleCheck wrapper the component puts around this factory.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.scanning_sdk.api.EstimoteBluetoothScannerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class MonitorModule_ProvideEstimoteBluetoothScannerFactoryFactory implements Factory<EstimoteBluetoothScannerFactory> {
  private final MonitorModule module;

  public MonitorModule_ProvideEstimoteBluetoothScannerFactoryFactory(MonitorModule module) {  assert module != null;
    this.module = module;
  }

  @Override
  public EstimoteBluetoothScannerFactory get() {
    return Preconditions.checkNotNull(
        module.provideEstimoteBluetoothScannerFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EstimoteBluetoothScannerFactory> create(MonitorModule module) {
    return new MonitorModule_ProvideEstimoteBluetoothScannerFactoryFactory(module);
  }
}
