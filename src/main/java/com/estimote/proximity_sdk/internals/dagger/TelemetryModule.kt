/*
 * Provides a system timer and a telemetry reporter for Dagger. TelemetryReporterFactory builds the
 * reporter from the analytics cloud, the timer and the report interval given to the module
 * constructor.
 */
package com.estimote.proximity_sdk.internals.dagger

import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud
import com.estimote.internal_plugins_api.common.Timer
import com.estimote.proximity_sdk.internals.telemetry_reporter.SystemTimer
import com.estimote.proximity_sdk.internals.telemetry_reporter.TelemetryReporter
import com.estimote.proximity_sdk.internals.telemetry_reporter.TelemetryReporterFactory
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit

@ProximityObserverScope
@Module
open class TelemetryModule(
        private val reportIntervalValue: Long,
        private val reportIntervalUnit: TimeUnit) {

    @Provides
    @ProximityObserverScope
    fun providesTimer(): Timer = SystemTimer()

    /**
     * Open so a subclass can supply a different reporter; the timer is the scoped SystemTimer from
     * providesTimer.
     */
    @Provides
    @ProximityObserverScope
    open fun providesTelemetryReporter(
            analyticsCloud: AnalyticsCloud,
            timer: Timer): TelemetryReporter =
            TelemetryReporterFactory().create(analyticsCloud, reportIntervalValue, reportIntervalUnit, timer)
}
