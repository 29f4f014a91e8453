// Stand-in for the analytics types of the internal plugins API (an analytics service): written for
// this project from its callers.
package com.estimote.internal_plugins_api.analytics.proximity

interface ProximityAnalyticsReporter {
    fun reportStartMonitoringForIdentifier(identifier: String)
    fun reportEnteredIdentifier(identifier: String, desiredMeanTriggerDistance: Double)
    fun reportExitedIdentifier(identifier: String, desiredMeanTriggerDistance: Double)
    fun startHeartbeatReportingForIdentifier(identifier: String, desiredMeanTriggerDistance: Double)
    fun stopHeartbeatReportingForIdentifier(identifier: String, desiredMeanTriggerDistance: Double)
}

data class ProximityAnalyticsEvent(
        val eventType: EventType,
        val packetType: PacketType,
        val packetIdentifier: String,
        val expectedDistance: Double,
        val isInForeground: Boolean,
        val distinctId: String,
        val timestampMillis: Long) {

    enum class EventType { START_MONITORING, ENTER, EXIT, HEARTBEAT }

    enum class PacketType { ESTIMOTE_LOCATION }
}
