/*
 * Produces an AnalyticsCloud by fetching SdkInfo and the cloud-side DeviceInfo from its providers
 * and handing both to CloudModule.provideAnalyticsCloud. It adds no caching of its own; the
 * component wraps it in DoubleCheck so one instance is shared.
 */
package com.estimote.proximity_sdk.internals.dagger;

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
    private final Provider<DeviceInfo> deviceInfoProvider;

    public CloudModule_ProvideAnalyticsCloudFactory(
            CloudModule module,
            Provider<SdkInfo> sdkInfoProvider,
            Provider<DeviceInfo> deviceInfoProvider) {
        // Null checks on the module and providers take effect only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert sdkInfoProvider != null;
        this.sdkInfoProvider = sdkInfoProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public AnalyticsCloud get() {
        // A null from the module becomes a NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                module.provideAnalyticsCloud(sdkInfoProvider.get(), deviceInfoProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry the component uses to wire this factory to its dependency providers.
     */
    public static Factory<AnalyticsCloud> create(
            CloudModule module,
            Provider<SdkInfo> sdkInfoProvider,
            Provider<DeviceInfo> deviceInfoProvider) {
        return new CloudModule_ProvideAnalyticsCloudFactory(module, sdkInfoProvider, deviceInfoProvider);
    }
}
