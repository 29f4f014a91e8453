/*
 * Supplies an AttachmentMappingProvider to Dagger by having CloudModule build one from a
 * ProximityCloud taken from its provider on each get call.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.cloud.proximity.ProximityCloud;
import com.estimote.proximity_sdk.proximity.mapping.AttachmentMappingProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CloudModule_ProvideProximityAttachmentMappingProviderFactory
    implements Factory<AttachmentMappingProvider> {
  private final CloudModule module;

  private final Provider<ProximityCloud> proximityCloudProvider;

  public CloudModule_ProvideProximityAttachmentMappingProviderFactory(
      CloudModule module, Provider<ProximityCloud> proximityCloudProvider) {
    // Asserts run only when the JVM enables assertions, so otherwise a null argument is stored and
    // fails later in get.
    assert module != null;
    this.module = module;
    assert proximityCloudProvider != null;
    this.proximityCloudProvider = proximityCloudProvider;
  }

  @Override
  public AttachmentMappingProvider get() {
    // Each call asks the provider again and calls the module again, with no caching here, and a
    // null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideProximityAttachmentMappingProvider(proximityCloudProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AttachmentMappingProvider> create(
      CloudModule module, Provider<ProximityCloud> proximityCloudProvider) {
    return new CloudModule_ProvideProximityAttachmentMappingProviderFactory(
        module, proximityCloudProvider);
  }
}
