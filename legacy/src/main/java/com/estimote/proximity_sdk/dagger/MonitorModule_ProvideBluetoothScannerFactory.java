/*
 * Adapts MonitorModule's scanner method to a Dagger Factory: each get() calls
 * provideBluetoothScanner() anew and turns a null result into a NullPointerException.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.scanning.BluetoothScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MonitorModule_ProvideBluetoothScannerFactory implements Factory<BluetoothScanner> {
  private final MonitorModule module;

  public MonitorModule_ProvideBluetoothScannerFactory(MonitorModule module) {
    // Checked only when assertions are enabled; otherwise a null module is stored and fails later,
    // inside get().
    assert module != null;
    this.module = module;
  }

  @Override
  public BluetoothScanner get() {
    return Preconditions.checkNotNull(
        module.provideBluetoothScanner(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BluetoothScanner> create(MonitorModule module) {
    return new MonitorModule_ProvideBluetoothScannerFactory(module);
  }
}
