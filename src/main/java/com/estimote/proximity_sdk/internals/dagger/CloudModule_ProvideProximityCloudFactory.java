/*
 * Creates the ProximityCloud by reading SdkInfo and cloud-side DeviceInfo from providers, passing
 * them to CloudModule.provideProximityCloud and checking the result for null. In the component,
 * the same two cached providers also feed the secure and analytics clouds, so all three share one
 * SdkInfo and one DeviceInfo.
 */
package com.estimote.proximity_sdk.internals.dagger;

import com.estimote.cloud_plugin.api.DeviceInfo;
import com.estimote.cloud_plugin.api.SdkInfo;
import com.estimote.proximity_sdk.internals.proximity.cloud.ProximityCloud;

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
        // Asserts take effect only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert sdkInfoProvider != null;
        this.sdkInfoProvider = sdkInfoProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public ProximityCloud get() {
        // The module's result feeds the repository factory; a null here raises
        // NullPointerException on first use.
        return Preconditions.checkNotNull(
                module.provideProximityCloud(sdkInfoProvider.get(), deviceInfoProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProximityCloud> create(
            CloudModule module,
            Provider<SdkInfo> sdkInfoProvider,
            Provider<DeviceInfo> deviceInfoProvider) {
        return new CloudModule_ProvideProximityCloudFactory(module, sdkInfoProvider, deviceInfoProvider);
    }
}
