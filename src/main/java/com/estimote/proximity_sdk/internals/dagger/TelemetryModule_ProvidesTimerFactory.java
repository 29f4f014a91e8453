/*
 * Exposes TelemetryModule.providesTimer as a Factory of Timer, calling the module on each get()
 * and throwing a NullPointerException if it returns null.
 */
package com.estimote.proximity_sdk.internals.dagger;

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

  /**
   * Equivalent to calling the constructor.
   */
  public static Factory<Timer> create(TelemetryModule module) {  
    return new TelemetryModule_ProvidesTimerFactory(module);
  }
}
