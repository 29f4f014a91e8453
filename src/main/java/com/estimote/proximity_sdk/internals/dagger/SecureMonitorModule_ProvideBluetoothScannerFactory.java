/*
 * Exposes SecureMonitorModule.provideBluetoothScanner as a Factory, calling the module anew on
 * every get() and refusing a null scanner.
 */
package com.estimote.proximity_sdk.internals.dagger;

import com.estimote.internal_plugins_api.scanning.BluetoothScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecureMonitorModule_ProvideBluetoothScannerFactory implements Factory<BluetoothScanner> {
  private final SecureMonitorModule module;

  /**
   * The assert rejects a null module only when assertions are enabled.
   */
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
