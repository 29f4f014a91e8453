/*
 * Returns the EstimoteScanningSdkFactory by calling the module's provider method on every get and
 * rejecting a null result, and create wraps the constructor.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.scanning_sdk.api.EstimoteScanningSdkFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProximitySdkModule_ProvideEstimoteScanningSdkFactoryFactory
    implements Factory<EstimoteScanningSdkFactory> {
  private final ProximitySdkModule module;

  public ProximitySdkModule_ProvideEstimoteScanningSdkFactoryFactory(ProximitySdkModule module) {
    // This check runs only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public EstimoteScanningSdkFactory get() {
    return Preconditions.checkNotNull(
        module.provideEstimoteScanningSdkFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EstimoteScanningSdkFactory> create(ProximitySdkModule module) {
    return new ProximitySdkModule_ProvideEstimoteScanningSdkFactoryFactory(module);
  }
}
