/*
 * Supplies the cloud-side DeviceInfo from CloudModule.provideDeviceInfo, rejecting a null result
 * with a NullPointerException.
 */
package com.estimote.proximity_sdk.internals.dagger;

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
        return Preconditions.checkNotNull(
                module.provideDeviceInfo(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Takes no providers, since provideDeviceInfo needs no inputs; the component shares its result
     * with three cloud factories.
     */
    public static Factory<DeviceInfo> create(CloudModule module) {
        return new CloudModule_ProvideDeviceInfoFactory(module);
    }
}
