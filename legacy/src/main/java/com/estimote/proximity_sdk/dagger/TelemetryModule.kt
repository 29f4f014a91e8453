/*
 * Dagger module that builds the telemetry reporter for the proximity observer scope. A scoped
 * SystemTimer is injected back into the reporter provider. The interval value and unit given to
 * the constructor set how often the reporter reports through the AnalyticsCloud.
 */
package com.estimote.proximity_sdk.dagger

import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud
import com.estimote.internal_plugins_api.common.Timer
import com.estimote.proximity_sdk.telemetry_reporter.SystemTimer
import com.estimote.proximity_sdk.telemetry_reporter.TelemetryReporter
import com.estimote.proximity_sdk.telemetry_reporter.TelemetryReporterFactory

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

@Module
@ProximityObserverScope
open class TelemetryModule(
        private val reportIntervalValue: Long,
        private val reportIntervalUnit: TimeUnit
) {

    @Provides
    @ProximityObserverScope
    fun providesTimer(): Timer = SystemTimer()

    @Provides
    @ProximityObserverScope
    open fun providesTelemetryReporter(
            analyticsCloud: AnalyticsCloud,
            timer: Timer
    ): TelemetryReporter {

        // A fresh TelemetryReporterFactory is used on each call. The binding is scoped, so the
        // result is cached per component.
        return TelemetryReporterFactory().create(analyticsCloud, reportIntervalValue, reportIntervalUnit, timer)
    }
}
