/*
 * Supplies DeviceGeneralInfo through Dagger's Factory interface: each get() call delegates to the
 * stored AnalyticsModule's provideDeviceGeneralInfo and rejects a null result.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.common.DeviceGeneralInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvideDeviceGeneralInfoFactory implements Factory<DeviceGeneralInfo> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvideDeviceGeneralInfoFactory(AnalyticsModule module) {
    // The assert runs only when JVM assertions are enabled, so a null module may otherwise surface
    // later as a NullPointerException inside get().
    assert module != null;
    this.module = module;
  }

  @Override
  public DeviceGeneralInfo get() {
    return Preconditions.checkNotNull(module.provideDeviceGeneralInfo(), "Cannot return null from a non-@Nullable @Provides method") ;
  }

  public static Factory<DeviceGeneralInfo> create(AnalyticsModule module) {
    return new AnalyticsModule_ProvideDeviceGeneralInfoFactory(module);
  }
}
