/*
 * Dagger factory that returns SdkInfo from CloudModule.provideSdkInfo on every get(). A null
 * result is rejected with a NullPointerException.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.cloud_plugin.api.SdkInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudModule_ProvideSdkInfoFactory
		implements Factory<SdkInfo> {
	private final CloudModule module;

	public CloudModule_ProvideSdkInfoFactory(CloudModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public SdkInfo get() {
		// The component caches this once and feeds it to all three cloud client factories.
		return Preconditions.checkNotNull(
				module.provideSdkInfo(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<SdkInfo> create(CloudModule module) {
		return new CloudModule_ProvideSdkInfoFactory(module);
	}
}
