/*
 * Supplies the analytics-side DeviceInfo by delegating to AnalyticsModule.provideDeviceInfo and
 * refusing a null result.
 */
package com.estimote.proximity_sdk.internals.dagger;

import com.estimote.analytics_plugin.common.DeviceInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvideDeviceInfoFactory
        implements Factory<DeviceInfo> {
    private final AnalyticsModule module;

    public AnalyticsModule_ProvideDeviceInfoFactory(AnalyticsModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public DeviceInfo get() {
        // If the module returns null, this throws NullPointerException with this message, so
        // callers never receive null.
        return Preconditions.checkNotNull(
                module.provideDeviceInfo(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DeviceInfo> create(AnalyticsModule module) {
        return new AnalyticsModule_ProvideDeviceInfoFactory(module);
    }
}
