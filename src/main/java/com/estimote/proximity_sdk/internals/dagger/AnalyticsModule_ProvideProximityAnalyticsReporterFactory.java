/*
 * Builds a ProximityAnalyticsReporter from AnalyticsModule. On each get call it pulls a DeviceInfo
 * and an AnalyticsCloud from the two injected providers and passes both to the module. The result
 * is checked for null before it is returned.
 */
package com.estimote.proximity_sdk.internals.dagger;

import com.estimote.analytics_plugin.common.DeviceInfo;
import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsReporter;
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideProximityAnalyticsReporterFactory
        implements Factory<ProximityAnalyticsReporter> {
    private final AnalyticsModule module;
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<AnalyticsCloud> analyticsCloudProvider;

    public AnalyticsModule_ProvideProximityAnalyticsReporterFactory(
            AnalyticsModule module,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<AnalyticsCloud> analyticsCloudProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null argument is
        // stored and fails later, in get.
        assert module != null;
        this.module = module;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
        assert analyticsCloudProvider != null;
        this.analyticsCloudProvider = analyticsCloudProvider;
    }

    @Override
    public ProximityAnalyticsReporter get() {
        // The providers are asked in argument order, device info first. Each get calls the module
        // again unless the caller caches the result.
        return Preconditions.checkNotNull(
                module.provideProximityAnalyticsReporter(deviceInfoProvider.get(), analyticsCloudProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProximityAnalyticsReporter> create(
            AnalyticsModule module,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<AnalyticsCloud> analyticsCloudProvider) {
        return new AnalyticsModule_ProvideProximityAnalyticsReporterFactory(
                module,
                deviceInfoProvider,
                analyticsCloudProvider);
    }
}
