/*
 * Dagger factory that yields a SecureCloud typed to ResolvedEstimoteLocation. Each get() resolves
 * SdkInfo and cloud DeviceInfo, calls CloudModule.provideSecureCloud with them, and throws a
 * NullPointerException if the module returns null.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.cloud_plugin.api.DeviceInfo;
import com.estimote.cloud_plugin.api.SdkInfo;
import com.estimote.proximity_sdk.proximity.cloud.SecureCloud;
import com.estimote.proximity_sdk.proximity.cloud.model.ResolvedEstimoteLocation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CloudModule_ProvideSecureCloudFactory
		implements Factory<SecureCloud<ResolvedEstimoteLocation>> {
	private final CloudModule module;

	private final Provider<SdkInfo> sdkInfoProvider;

	private final Provider<DeviceInfo> deviceInfoProvider;

	public CloudModule_ProvideSecureCloudFactory(
			CloudModule module,
			Provider<SdkInfo> sdkInfoProvider,
			Provider<DeviceInfo> deviceInfoProvider) {
		// With JVM assertions off, these checks do nothing, and a null provider surfaces only on
		// the first get().
		assert module != null;
		this.module = module;
		assert sdkInfoProvider != null;
		this.sdkInfoProvider = sdkInfoProvider;
		assert deviceInfoProvider != null;
		this.deviceInfoProvider = deviceInfoProvider;
	}

	@Override
	public SecureCloud<ResolvedEstimoteLocation> get() {
		// The output is the only provider input of the secure packet resolver factory. The generic
		// type here must therefore match that factory's SecureCloud<ResolvedEstimoteLocation>
		// field.
		return Preconditions.checkNotNull(
				module.provideSecureCloud(
						sdkInfoProvider.get(), deviceInfoProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<SecureCloud<ResolvedEstimoteLocation>> create(
			CloudModule module,
			Provider<SdkInfo> sdkInfoProvider,
			Provider<DeviceInfo> deviceInfoProvider) {
		return new CloudModule_ProvideSecureCloudFactory(
				module, sdkInfoProvider, deviceInfoProvider);
	}
}
