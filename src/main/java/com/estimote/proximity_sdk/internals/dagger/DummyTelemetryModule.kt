/*
 * Substitutes the telemetry reporter with the factory's dummy when telemetry reporting is off. The
 * interval arguments exist only to satisfy TelemetryModule's constructor, and the analyticsCloud
 * and timer parameters are still resolved but ignored.
 */
package com.estimote.proximity_sdk.internals.dagger

import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud
import com.estimote.internal_plugins_api.common.Timer
import com.estimote.proximity_sdk.internals.telemetry_reporter.TelemetryReporter
import com.estimote.proximity_sdk.internals.telemetry_reporter.TelemetryReporterFactory
import java.util.concurrent.TimeUnit

class DummyTelemetryModule(reportIntervalValue: Long, reportIntervalUnit: TimeUnit):
        TelemetryModule(reportIntervalValue, reportIntervalUnit) {
    override fun providesTelemetryReporter(analyticsCloud: AnalyticsCloud, timer: Timer): TelemetryReporter =
            TelemetryReporterFactory().createDummy()
}
