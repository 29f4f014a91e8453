/*
 * Dagger factory that creates the ProximityCloud. Each get() resolves SdkInfo and cloud DeviceInfo
 * and passes them to CloudModule.provideProximityCloud. A null return becomes a
 * NullPointerException.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.cloud_plugin.api.DeviceInfo;
import com.estimote.cloud_plugin.api.SdkInfo;
import com.estimote.proximity_sdk.proximity.cloud.ProximityCloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CloudModule_ProvideProximityCloudFactory
		implements Factory<ProximityCloud> {
	private final CloudModule module;

	private final Provider<SdkInfo> sdkInfoProvider;

	private final Provider<DeviceInfo> deviceInfoProvider;

	public CloudModule_ProvideProximityCloudFactory(
			CloudModule module,
			Provider<SdkInfo> sdkInfoProvider,
			Provider<DeviceInfo> deviceInfoProvider) {
		// The asserts are checked only with JVM assertions enabled. Without them, a null provider
		// is not noticed until get() dereferences it.
		assert module != null;
		this.module = module;
		assert sdkInfoProvider != null;
		this.sdkInfoProvider = sdkInfoProvider;
		assert deviceInfoProvider != null;
		this.deviceInfoProvider = deviceInfoProvider;
	}

	@Override
	public ProximityCloud get() {
		// The component hands this cloud to the repository factory together with the Room
		// database. Because the SdkInfo and DeviceInfo providers are shared, the same instances
		// also back the secure and analytics clouds.
		return Preconditions.checkNotNull(
				module.provideProximityCloud(
						sdkInfoProvider.get(), deviceInfoProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<ProximityCloud> create(
			CloudModule module,
			Provider<SdkInfo> sdkInfoProvider,
			Provider<DeviceInfo> deviceInfoProvider) {
		return new CloudModule_ProvideProximityCloudFactory(
				module, sdkInfoProvider, deviceInfoProvider);
	}
}
