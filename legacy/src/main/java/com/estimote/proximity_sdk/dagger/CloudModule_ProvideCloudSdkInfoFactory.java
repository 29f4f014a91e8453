/*
 * Hands out CloudSdkInfo by calling the stored CloudModule's provideCloudSdkInfo on every get(),
 * and Preconditions.checkNotNull turns a null result into a NullPointerException carrying the
 * given message.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.cloud.CloudSdkInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudModule_ProvideCloudSdkInfoFactory implements Factory<CloudSdkInfo> {
  private final CloudModule module;

  public CloudModule_ProvideCloudSdkInfoFactory(CloudModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CloudSdkInfo get() {
    return Preconditions.checkNotNull(module.provideCloudSdkInfo(), "Cannot return null from a non-@Nullable @Provides method") ;
  }

  /**
   * Static entry point that returns the factory typed only as Factory<CloudSdkInfo>, so callers
   * never depend on the concrete class.
   */
  public static Factory<CloudSdkInfo> create(CloudModule module) {
    return new CloudModule_ProvideCloudSdkInfoFactory(module);
  }
}
