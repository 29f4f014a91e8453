/*
 * Dagger factory that turns a SecureCloud<ResolvedEstimoteLocation> into an
 * EstimoteLocationSecurePacketResolver. get() pulls the cloud from its provider, passes it to
 * CloudModule.provideSecurePacketResolver, and throws a NullPointerException on a null result.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.proximity_sdk.proximity.cloud.SecureCloud;
import com.estimote.proximity_sdk.proximity.cloud.model.ResolvedEstimoteLocation;
import com.estimote.proximity_sdk.proximity.cloud.resolver.EstimoteLocationSecurePacketResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CloudModule_ProvideSecurePacketResolverFactory
		implements Factory<EstimoteLocationSecurePacketResolver> {
	private final CloudModule module;

	/**
	 * This is the only dependency besides the module. Because it is a provider rather than an
	 * instance, the cloud is not created until get() runs.
	 */
	private final Provider<SecureCloud<ResolvedEstimoteLocation>>
			secureCloudProvider;

	public CloudModule_ProvideSecurePacketResolverFactory(
			CloudModule module,
			Provider<SecureCloud<ResolvedEstimoteLocation>>
					secureCloudProvider) {
		assert module != null;
		this.module = module;
		assert secureCloudProvider != null;
		this.secureCloudProvider = secureCloudProvider;
	}

	@Override
	public EstimoteLocationSecurePacketResolver get() {
		// The resolver depends only on the secure cloud. In the component it then feeds the
		// EstimoteMonitor factory, alongside the Bluetooth scanner and the monitoring use-case
		// factory.
		return Preconditions.checkNotNull(
				module.provideSecurePacketResolver(secureCloudProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<EstimoteLocationSecurePacketResolver> create(
			CloudModule module,
			Provider<SecureCloud<ResolvedEstimoteLocation>>
					secureCloudProvider) {
		return new CloudModule_ProvideSecurePacketResolverFactory(
				module, secureCloudProvider);
	}
}
