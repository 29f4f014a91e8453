/*
 * Wraps a SecureCloud in an EstimoteLocationSecurePacketResolver. Each get fetches the SecureCloud
 * from its provider, passes it to CloudModule.provideSecurePacketResolver and rejects a null
 * result. It depends on the secure cloud alone, not on SdkInfo or DeviceInfo directly.
 */
package com.estimote.proximity_sdk.internals.dagger;

import com.estimote.proximity_sdk.internals.proximity.cloud.SecureCloud;
import com.estimote.proximity_sdk.internals.proximity.cloud.model.ResolvedEstimoteLocation;
import com.estimote.proximity_sdk.internals.proximity.cloud.resolver.EstimoteLocationSecurePacketResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CloudModule_ProvideSecurePacketResolverFactory
        implements Factory<EstimoteLocationSecurePacketResolver> {
    private final CloudModule module;
    private final Provider<SecureCloud<ResolvedEstimoteLocation>> secureCloudProvider;

    public CloudModule_ProvideSecurePacketResolverFactory(
            CloudModule module,
            Provider<SecureCloud<ResolvedEstimoteLocation>> secureCloudProvider) {
        // Both checks are active only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert secureCloudProvider != null;
        this.secureCloudProvider = secureCloudProvider;
    }

    @Override
    public EstimoteLocationSecurePacketResolver get() {
        // When the provider is DoubleCheck-wrapped, as in the component, every resolver built here
        // receives the same SecureCloud.
        return Preconditions.checkNotNull(
                module.provideSecurePacketResolver(secureCloudProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<EstimoteLocationSecurePacketResolver> create(
            CloudModule module,
            Provider<SecureCloud<ResolvedEstimoteLocation>> secureCloudProvider) {
        return new CloudModule_ProvideSecurePacketResolverFactory(module, secureCloudProvider);
    }
}
