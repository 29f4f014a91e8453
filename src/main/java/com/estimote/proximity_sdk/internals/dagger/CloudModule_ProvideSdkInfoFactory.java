/*
 * Returns the SdkInfo from CloudModule.provideSdkInfo, throwing NullPointerException with the
 * stated message if the module yields null.
 */
package com.estimote.proximity_sdk.internals.dagger;

import com.estimote.cloud_plugin.api.SdkInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudModule_ProvideSdkInfoFactory implements Factory<SdkInfo> {
    private final CloudModule module;

    public CloudModule_ProvideSdkInfoFactory(CloudModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public SdkInfo get() {
        return Preconditions.checkNotNull(
                module.provideSdkInfo(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Needs no providers; its result is an input to every cloud factory in the component.
     */
    public static Factory<SdkInfo> create(CloudModule module) {
        return new CloudModule_ProvideSdkInfoFactory(module);
    }
}
