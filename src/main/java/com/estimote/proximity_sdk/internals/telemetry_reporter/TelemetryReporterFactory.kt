/*
 * Builds telemetry reporters: a no-op one, or one that throttles posts for each device identifier
 * using a map of last post times and the given Timer.
 */
package com.estimote.proximity_sdk.internals.telemetry_reporter

import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud
import com.estimote.internal_plugins_api.common.Timer
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull
import com.wafel.skald.api.createLogger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class TelemetryReporterFactory {

    /**
     * Reports each device's telemetry at most once every reporting interval, stamped with the
     * timer's time.
     */
    fun create(analyticsCloud: AnalyticsCloud,
               reportIntervalValue: Long,
               reportIntervalUnit: TimeUnit,
               timer: Timer): TelemetryReporter =
            IntervalTelemetryReporter(analyticsCloud, reportIntervalUnit.toMillis(reportIntervalValue), timer)

    /**
     * Reports nothing: used when telemetry reporting is disabled.
     */
    fun createDummy(): TelemetryReporter = object : TelemetryReporter {
        override fun report(telemetry: EstimoteTelemetryFull) = Unit
    }

    private class IntervalTelemetryReporter(
            private val analyticsCloud: AnalyticsCloud,
            private val reportIntervalMillis: Long,
            private val timer: Timer) : TelemetryReporter {

        private val logger = createLogger(javaClass)
        /**
         * Time of the last accepted report for each telemetry identifier; entries are never
         * removed.
         */
        private val lastReportMillis = ConcurrentHashMap<String, Long>()

        override fun report(telemetry: EstimoteTelemetryFull) {
            val now = timer.currentTimeMillis()
            val last = lastReportMillis[telemetry.identifier]
            // With a 60000 ms interval, a report at 0 posts, one at 30000 is dropped because 30000
            // < 60000, and one at 60000 posts again. An interval of 0 lets every report through.
            if (last != null && now - last < reportIntervalMillis) return
            // Recorded before posting, so a failed post still holds back the next reports until
            // the interval has passed.
            lastReportMillis[telemetry.identifier] = now
            // Success is ignored; a failed post is only logged with the device identifier.
            analyticsCloud.postTelemetry(telemetry, now)
                    .subscribe({}, { logger.warn("Unable to post telemetry of ${telemetry.identifier}: ${it.message}") })
        }
    }
}
