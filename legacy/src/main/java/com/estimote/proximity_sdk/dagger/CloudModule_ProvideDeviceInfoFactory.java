/*
 * Dagger factory that returns the cloud plugin's DeviceInfo by calling
 * CloudModule.provideDeviceInfo on every get(). A null result is rejected with a
 * NullPointerException.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.cloud_plugin.api.DeviceInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudModule_ProvideDeviceInfoFactory
		implements Factory<DeviceInfo> {
	private final CloudModule module;

	public CloudModule_ProvideDeviceInfoFactory(CloudModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public DeviceInfo get() {
		// The component caches this once through DoubleCheck and shares it among the secure,
		// proximity and analytics cloud factories.
		return Preconditions.checkNotNull(
				module.provideDeviceInfo(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<DeviceInfo> create(CloudModule module) {
		return new CloudModule_ProvideDeviceInfoFactory(module);
	}
}
