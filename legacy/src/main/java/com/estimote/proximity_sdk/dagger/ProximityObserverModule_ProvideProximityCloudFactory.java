/*
 * Builds a ProximityCloud on each get() call. It first pulls a CloudSdkInfo from the injected
 * provider, then passes it to the module's provideProximityCloud, and rejects a null result.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.cloud.CloudSdkInfo;
import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProximityObserverModule_ProvideProximityCloudFactory
    implements Factory<ProximityCloud> {
  private final ProximityObserverModule module;

  /**
   * Source of the CloudSdkInfo argument; it is queried once per get(), and nothing here caches the
   * value.
   */
  private final Provider<CloudSdkInfo> cloudSdkInfoProvider;

  public ProximityObserverModule_ProvideProximityCloudFactory(
      ProximityObserverModule module, Provider<CloudSdkInfo> cloudSdkInfoProvider) {
    // These asserts check arguments only when assertions are enabled, so null inputs may instead
    // fail inside get().
    assert module != null;
    this.module = module;
    assert cloudSdkInfoProvider != null;
    this.cloudSdkInfoProvider = cloudSdkInfoProvider;
  }

  @Override
  public ProximityCloud get() {
    // The provider's get() runs before the module method, so a failure there stops construction
    // early.
    return Preconditions.checkNotNull(
        module.provideProximityCloud(cloudSdkInfoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static Factory<ProximityCloud> create(
      ProximityObserverModule module, Provider<CloudSdkInfo> cloudSdkInfoProvider) {
    return new ProximityObserverModule_ProvideProximityCloudFactory(module, cloudSdkInfoProvider);
  }
}
