// Stand-in for the analytics plugin's reporter factory (an analytics service, not rebuilt): written
// for this project from its callers. Its reporter sends nothing; it keeps the events it is given in
// reportedEvents. The dummy reporter keeps nothing.
package com.estimote.analytics_plugin.api

import android.content.Context
import com.estimote.analytics_plugin.common.DeviceInfo
import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsEvent
import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsEvent.EventType
import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsReporter
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class ProximityAnalyticsReporterFactory {

    companion object {
        /** The events given to every reporter that create() made. */
        val reportedEvents: MutableList<ProximityAnalyticsEvent> = CopyOnWriteArrayList()
    }

    @Suppress("UNUSED_PARAMETER")
    fun create(context: Context,
               deviceInfo: DeviceInfo,
               analyticsCloud: AnalyticsCloud,
               batchSize: Int,
               retries: Int,
               heartbeatInterval: Long,
               heartbeatIntervalUnit: TimeUnit): ProximityAnalyticsReporter = KeepingReporter(deviceInfo.deviceUniqueId)

    fun createDummy(): ProximityAnalyticsReporter = object : ProximityAnalyticsReporter {
        override fun reportStartMonitoringForIdentifier(identifier: String) = Unit
        override fun reportEnteredIdentifier(identifier: String, desiredMeanTriggerDistance: Double) = Unit
        override fun reportExitedIdentifier(identifier: String, desiredMeanTriggerDistance: Double) = Unit
        override fun startHeartbeatReportingForIdentifier(identifier: String, desiredMeanTriggerDistance: Double) = Unit
        override fun stopHeartbeatReportingForIdentifier(identifier: String, desiredMeanTriggerDistance: Double) = Unit
    }

    private class KeepingReporter(private val distinctId: String) : ProximityAnalyticsReporter {
        private val heartbeats = mutableSetOf<String>()

        override fun reportStartMonitoringForIdentifier(identifier: String) = keep(EventType.START_MONITORING, identifier, 0.0)

        override fun reportEnteredIdentifier(identifier: String, desiredMeanTriggerDistance: Double) =
                keep(EventType.ENTER, identifier, desiredMeanTriggerDistance)

        override fun reportExitedIdentifier(identifier: String, desiredMeanTriggerDistance: Double) =
                keep(EventType.EXIT, identifier, desiredMeanTriggerDistance)

        override fun startHeartbeatReportingForIdentifier(identifier: String, desiredMeanTriggerDistance: Double) {
            if (heartbeats.add(identifier)) keep(EventType.HEARTBEAT, identifier, desiredMeanTriggerDistance)
        }

        override fun stopHeartbeatReportingForIdentifier(identifier: String, desiredMeanTriggerDistance: Double) {
            heartbeats.remove(identifier)
        }

        private fun keep(eventType: EventType, identifier: String, distance: Double) {
            reportedEvents += ProximityAnalyticsEvent(eventType, ProximityAnalyticsEvent.PacketType.ESTIMOTE_LOCATION,
                    identifier, distance, true, distinctId, System.currentTimeMillis())
        }
    }
}
