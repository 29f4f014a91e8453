/*
 * Supplies TelemetryReporter objects for the Dagger graph. It takes an AnalyticsCloud and a Timer
 * from their providers and passes them to TelemetryModule.providesTelemetryReporter. Nothing is
 * cached: each get() asks both providers again and calls the module method again.
 */
package com.estimote.proximity_sdk.dagger;

import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud;
import com.estimote.internal_plugins_api.common.Timer;
import com.estimote.proximity_sdk.telemetry_reporter.TelemetryReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TelemetryModule_ProvidesTelemetryReporterFactory implements Factory<TelemetryReporter> {
  private final TelemetryModule module;

  private final Provider<AnalyticsCloud> analyticsCloudProvider;

  private final Provider<Timer> timerProvider;

  public TelemetryModule_ProvidesTelemetryReporterFactory(
      TelemetryModule module,
      Provider<AnalyticsCloud> analyticsCloudProvider,
      Provider<Timer> timerProvider) {
    assert module != null;
    this.module = module;
    assert analyticsCloudProvider != null;
    this.analyticsCloudProvider = analyticsCloudProvider;
    assert timerProvider != null;
    this.timerProvider = timerProvider;
  }

  @Override
  public TelemetryReporter get() {
    // The analytics cloud is fetched before the timer. If the module returns null, a
    // NullPointerException is thrown.
    return Preconditions.checkNotNull(
        module.providesTelemetryReporter(analyticsCloudProvider.get(), timerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TelemetryReporter> create(
      TelemetryModule module,
      Provider<AnalyticsCloud> analyticsCloudProvider,
      Provider<Timer> timerProvider) {
    return new TelemetryModule_ProvidesTelemetryReporterFactory(module, analyticsCloudProvider, timerProvider);
  }
}
