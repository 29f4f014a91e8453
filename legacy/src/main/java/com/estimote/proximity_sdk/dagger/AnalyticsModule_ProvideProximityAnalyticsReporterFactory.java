/*
 * Dagger factory that builds the ProximityAnalyticsReporter from two upstream providers. On each
 * get() it pulls an analytics DeviceInfo and an AnalyticsCloud and hands both to
 * AnalyticsModule.provideProximityAnalyticsReporter. A null return from the module becomes a
 * NullPointerException.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsReporter;
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideProximityAnalyticsReporterFactory
		implements Factory<ProximityAnalyticsReporter> {
	private final AnalyticsModule module;

	/**
	 * This is the analytics plugin's DeviceInfo. It is written fully qualified to keep it apart
	 * from the cloud plugin's DeviceInfo used by the cloud factories in this package.
	 */
	private final Provider<com.estimote.analytics_plugin.common.DeviceInfo>
			deviceInfoProvider;

	private final Provider<AnalyticsCloud> analyticsCloudProvider;

	public AnalyticsModule_ProvideProximityAnalyticsReporterFactory(
			AnalyticsModule module,
			Provider<com.estimote.analytics_plugin.common.DeviceInfo>
					deviceInfoProvider,
			Provider<AnalyticsCloud> analyticsCloudProvider) {
		// These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
		// stored as is and fails later with a NullPointerException inside get().
		assert module != null;
		this.module = module;
		assert deviceInfoProvider != null;
		this.deviceInfoProvider = deviceInfoProvider;
		assert analyticsCloudProvider != null;
		this.analyticsCloudProvider = analyticsCloudProvider;
	}

	@Override
	public ProximityAnalyticsReporter get() {
		// Both providers are resolved on every call, so whether the reporter gets shared instances
		// depends on how those providers were built.
		return Preconditions.checkNotNull(
				module.provideProximityAnalyticsReporter(
						deviceInfoProvider.get(), analyticsCloudProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<ProximityAnalyticsReporter> create(
			AnalyticsModule module,
			Provider<com.estimote.analytics_plugin.common.DeviceInfo>
					deviceInfoProvider,
			Provider<AnalyticsCloud> analyticsCloudProvider) {
		return new AnalyticsModule_ProvideProximityAnalyticsReporterFactory(
				module, deviceInfoProvider, analyticsCloudProvider);
	}
}
