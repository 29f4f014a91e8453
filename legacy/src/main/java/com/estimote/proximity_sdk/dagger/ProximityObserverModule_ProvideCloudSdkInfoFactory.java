/*
 * Exposes ProximityObserverModule's provideCloudSdkInfo as a Factory, so each get() call asks the
 * module for a fresh CloudSdkInfo and rejects a null result.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.cloud.CloudSdkInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProximityObserverModule_ProvideCloudSdkInfoFactory
    implements Factory<CloudSdkInfo> {
  private final ProximityObserverModule module;

  public ProximityObserverModule_ProvideCloudSdkInfoFactory(ProximityObserverModule module) {
    // The assert only runs when JVM assertions are enabled; otherwise a null module surfaces later
    // as a NullPointerException in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public CloudSdkInfo get() {
    // checkNotNull throws a NullPointerException carrying this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideCloudSdkInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CloudSdkInfo> create(ProximityObserverModule module) {
    return new ProximityObserverModule_ProvideCloudSdkInfoFactory(module);
  }
}
