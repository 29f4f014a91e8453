/*
 * Creates a TelemetryReporter by taking an AnalyticsCloud and a Timer from their providers and
 * handing them to TelemetryModule.providesTelemetryReporter. Both providers are asked again on
 * each get(), and no reporter is kept between calls.
 */
package com.estimote.proximity_sdk.internals.dagger;

import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud;
import com.estimote.internal_plugins_api.common.Timer;
import com.estimote.proximity_sdk.internals.telemetry_reporter.TelemetryReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TelemetryModule_ProvidesTelemetryReporterFactory implements Factory<TelemetryReporter> {
  private final TelemetryModule module;

  private final Provider<AnalyticsCloud> analyticsCloudProvider;

  private final Provider<Timer> timerProvider;

  /**
   * The asserts reject null arguments only when assertions are enabled.
   */
  public TelemetryModule_ProvidesTelemetryReporterFactory(TelemetryModule module, Provider<AnalyticsCloud> analyticsCloudProvider, Provider<Timer> timerProvider) {  
    assert module != null;
    this.module = module;
    assert analyticsCloudProvider != null;
    this.analyticsCloudProvider = analyticsCloudProvider;
    assert timerProvider != null;
    this.timerProvider = timerProvider;
  }

  @Override 
  public TelemetryReporter get() {  
    // The cloud is fetched before the timer. A null reporter from the module makes checkNotNull
    // throw a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesTelemetryReporter(analyticsCloudProvider.get(), timerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TelemetryReporter> create(TelemetryModule module, Provider<AnalyticsCloud> analyticsCloudProvider, Provider<Timer> timerProvider) {  
    return new TelemetryModule_ProvidesTelemetryReporterFactory(module, analyticsCloudProvider, timerProvider);
  }
}
