/*
 * Dagger factory that supplies the analytics-plugin DeviceInfo. Each get() call delegates to
 * AnalyticsModule.provideDeviceInfo, and a null result is rejected by Preconditions.checkNotNull
 * with a NullPointerException.
 */
package com.estimote.proximity_sdk.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvideDeviceInfoFactory
		implements Factory<com.estimote.analytics_plugin.common.DeviceInfo> {
	private final AnalyticsModule module;

	public AnalyticsModule_ProvideDeviceInfoFactory(AnalyticsModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public com.estimote.analytics_plugin.common.DeviceInfo get() {
		// Nothing is cached here, so each call asks the module again. A single shared instance
		// exists only because the component wraps this factory in DoubleCheck.
		return Preconditions.checkNotNull(
				module.provideDeviceInfo(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<com.estimote.analytics_plugin.common.DeviceInfo> create(
			AnalyticsModule module) {
		return new AnalyticsModule_ProvideDeviceInfoFactory(module);
	}
}
