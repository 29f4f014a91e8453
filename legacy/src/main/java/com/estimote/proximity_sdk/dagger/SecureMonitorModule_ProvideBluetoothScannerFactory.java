/*
 * Supplies a BluetoothScanner by calling SecureMonitorModule.provideBluetoothScanner with no
 * arguments each time get() is called. A null result raises a NullPointerException instead of
 * being returned.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.scanning.BluetoothScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecureMonitorModule_ProvideBluetoothScannerFactory implements Factory<BluetoothScanner> {
  private final SecureMonitorModule module;

  public SecureMonitorModule_ProvideBluetoothScannerFactory(SecureMonitorModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BluetoothScanner get() {  
    return Preconditions.checkNotNull(
        module.provideBluetoothScanner(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BluetoothScanner> create(SecureMonitorModule module) {
    return new SecureMonitorModule_ProvideBluetoothScannerFactory(module);
  }
}
