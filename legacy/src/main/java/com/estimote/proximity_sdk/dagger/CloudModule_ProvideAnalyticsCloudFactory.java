/*
 * Dagger factory that produces the AnalyticsCloud client. Each get() resolves the SdkInfo and
 * cloud DeviceInfo providers and passes them, in that order, to CloudModule.provideAnalyticsCloud.
 * A null result is turned into a NullPointerException.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.cloud_plugin.api.DeviceInfo;
import com.estimote.cloud_plugin.api.SdkInfo;
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CloudModule_ProvideAnalyticsCloudFactory
		implements Factory<AnalyticsCloud> {
	private final CloudModule module;

	private final Provider<SdkInfo> sdkInfoProvider;

	/**
	 * This is the cloud plugin's DeviceInfo, not the analytics DeviceInfo that the AnalyticsModule
	 * factories use.
	 */
	private final Provider<DeviceInfo> deviceInfoProvider;

	public CloudModule_ProvideAnalyticsCloudFactory(
			CloudModule module,
			Provider<SdkInfo> sdkInfoProvider,
			Provider<DeviceInfo> deviceInfoProvider) {
		assert module != null;
		this.module = module;
		assert sdkInfoProvider != null;
		this.sdkInfoProvider = sdkInfoProvider;
		assert deviceInfoProvider != null;
		this.deviceInfoProvider = deviceInfoProvider;
	}

	@Override
	public AnalyticsCloud get() {
		// In the component, the AnalyticsCloud built here is consumed twice: by the analytics
		// reporter factory and by the telemetry reporter factory.
		return Preconditions.checkNotNull(
				module.provideAnalyticsCloud(
						sdkInfoProvider.get(), deviceInfoProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<AnalyticsCloud> create(
			CloudModule module,
			Provider<SdkInfo> sdkInfoProvider,
			Provider<DeviceInfo> deviceInfoProvider) {
		return new CloudModule_ProvideAnalyticsCloudFactory(
				module, sdkInfoProvider, deviceInfoProvider);
	}
}
