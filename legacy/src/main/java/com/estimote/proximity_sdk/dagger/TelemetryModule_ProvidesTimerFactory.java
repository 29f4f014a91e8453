/*
 * Supplies a Timer by calling TelemetryModule.providesTimer with no arguments on every get(). A
 * null result raises a NullPointerException.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.common.Timer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TelemetryModule_ProvidesTimerFactory implements Factory<Timer> {
  private final TelemetryModule module;

  public TelemetryModule_ProvidesTimerFactory(TelemetryModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Timer get() {  
    return Preconditions.checkNotNull(
        module.providesTimer(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Timer> create(TelemetryModule module) {
    return new TelemetryModule_ProvidesTimerFactory(module);
  }
}
