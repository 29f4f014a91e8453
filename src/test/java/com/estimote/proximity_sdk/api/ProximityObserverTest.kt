/*
 * Exercises ProximityObserverBuilder end to end against the cloud server and StandInAir. setUp
 * gives each test a fresh server and an empty analytics record. Each test builds an observer whose
 * errors are collected, and observe waits for the location scan before any packet is broadcast.
 * Assertions then read zone callbacks, active scans, posted notifications, recorded cloud requests
 * and reported analytics events.
 */
package com.estimote.proximity_sdk.api

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.estimote.analytics_plugin.api.ProximityAnalyticsReporterFactory
import com.estimote.cloud_plugin.standin.StandInCloudServer
import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsEvent.EventType
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull
import com.estimote.proximity_sdk.FAR_RSSI
import com.estimote.proximity_sdk.NEAR_RSSI
import com.estimote.proximity_sdk.ZoneEvents
import com.estimote.proximity_sdk.eventually
import com.estimote.proximity_sdk.internals.exception.NoContextForGivenZonesException
import com.estimote.proximity_sdk.internals.exception.UnableToDetectMonitoringStateException
import com.estimote.proximity_sdk.location
import com.estimote.proximity_sdk.scanRunning
import com.estimote.proximity_sdk.startCloud
import com.estimote.proximity_sdk.telemetry
import com.estimote.scanning_plugin.api.StandInAir
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class ProximityObserverTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val errors = CopyOnWriteArrayList<Throwable>()
    private lateinit var cloud: StandInCloudServer

    @Before
    fun setUp() {
        cloud = startCloud()
        // reportedEvents is shared across tests, so it is cleared to keep earlier tests' analytics
        // out of the assertions.
        ProximityAnalyticsReporterFactory.reportedEvents.clear()
    }

    @After
    fun tearDown() {
        // runCatching lets teardown tolerate a stop that throws, as after a test has already
        // stopped the server.
        runCatching { cloud.stop() }
    }

    private fun builder() = ProximityObserverBuilder(context, EstimoteCloudCredentials("app", "token"))
            .onError { errors += it }

    /**
     * Returns only once a location scan is active, so packets broadcast afterwards have a scan to
     * reach.
     */
    private fun ProximityObserver.observe(zone: ProximityZone): ProximityObserver.Handler =
            startObserving(zone).also { eventually { scanRunning(EstimoteLocation::class.java) } }

    @Test
    fun zoneCallbacksFollowTheBeaconsOnTheMainThread() {
        val events = ZoneEvents()
        val handler = builder().build().observe(events.zone("desk"))

        // First near packet: one enter for b1 with its tag and attachments, and the change {b1}.
        eventually(location("b1", NEAR_RSSI)) { events.changes.size == 1 }
        assertEquals("b1", events.enters.single().deviceId)
        assertEquals("desk", events.enters.single().tag)
        assertEquals(mapOf("desk" to "mine"), events.enters.single().attachments)
        assertEquals(setOf("b1"), events.changes.last())

        eventually(location("b2", NEAR_RSSI)) { events.changes.size == 2 }
        assertEquals(setOf("b1", "b2"), events.changes.last())

        // b1 going far shrinks the set to {b2} but gives no exit while b2 is still near.
        eventually(location("b1", FAR_RSSI)) { events.changes.size == 3 }
        assertEquals(setOf("b2"), events.changes.last())

        eventually(location("b2", FAR_RSSI)) { events.changes.size == 4 }
        // Only the last beacon to leave fires onExit, with that beacon's context, so one enter and
        // one exit bracket four changes.
        assertEquals(listOf("b2"), events.exits.map { it.deviceId })
        assertEquals(emptySet<String>(), events.changes.last())
        assertEquals(1, events.enters.size)
        assertTrue(events.threads.all { it })

        val kept = ProximityAnalyticsReporterFactory.reportedEvents
        // Analytics work per beacon rather than per zone: enters and exits are recorded for both
        // b1 and b2, in broadcast order.
        assertEquals(listOf("b1", "b2"), kept.filter { it.eventType == EventType.ENTER }.map { it.packetIdentifier })
        assertEquals(listOf("b1", "b2"), kept.filter { it.eventType == EventType.EXIT }.map { it.packetIdentifier })
        handler.stop()
        assertTrue(errors.isEmpty())
    }

    @Test
    fun everyBuilderSettingReachesItsPart() {
        // Channel "scanning"; its title is what the foreground-service check below looks for.
        val notification = Notification.Builder(context, "scanning").setContentTitle("Scanning").build()
        val events = ZoneEvents()
        val handler = builder()
                .withLowLatencyPowerMode()
                .withScannerInForegroundService(notification)
                .withAnalyticsReportingDisabled()
                .withEstimoteSecureMonitoringDisabled()
                .withTelemetryReportingDisabled()
                .build()
                .observe(events.zone("desk"))

        // Only location scans are filtered here, so the low-latency setting is checked on them
        // alone.
        assertEquals(listOf("LOW_LATENCY"),
                StandInAir.activeScans.filter { it.packetType == EstimoteLocation::class.java }.map { it.powerMode })
        assertFalse(scanRunning(EstimoteSecure::class.java))
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals("Scanning", notifications.single().extras.getString(Notification.EXTRA_TITLE))

        // The cloud could decrypt this Secure packet, and a telemetry packet is heard too. The
        // absence of v1/decrypt and v3/telemetry requests below shows that both disabled settings
        // took effect.
        cloud.securePayloads["0a"] = StandInCloudServer.SecurePayload("b2", "location", -60)
        StandInAir.broadcast(EstimoteSecure(byteArrayOf(0x0a), NEAR_RSSI))
        StandInAir.broadcast(telemetry("b1"))
        eventually(location("b1", NEAR_RSSI)) { events.enters.size == 1 }
        assertTrue(ProximityAnalyticsReporterFactory.reportedEvents.isEmpty())
        assertTrue(cloud.requests.none { it.path == "v1/decrypt" || it.path == "v3/telemetry" })
        handler.stop()
        // The foreground-service notification is expected to be removed once the handler stops.
        eventually { shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty() }
    }

    @Test
    fun defaultScanIsBalancedWithSecureScanning() {
        val handler = builder().build().observe(ZoneEvents().zone("desk"))

        // Telemetry scans are left out because TelemetryProximityObserverWrapper always starts
        // them in low-power mode; every other scan must be BALANCED.
        assertEquals(setOf("BALANCED"), StandInAir.activeScans.filter { it.packetType != EstimoteTelemetryFull::class.java }.map { it.powerMode }.toSet())
        assertTrue(scanRunning(EstimoteSecure::class.java))
        handler.stop()
    }

    @Test
    fun unknownTagGivesNoContextErrorToOnError() {
        // Started without observe, which would wait for the location scan; the test waits only for
        // the error.
        val handler = builder().build().startObserving(ZoneEvents().zone("nowhere"))

        eventually { errors.isNotEmpty() }
        // The server has no tag "nowhere", which gives exactly one
        // NoContextForGivenZonesException.
        assertTrue(errors.single() is NoContextForGivenZonesException)
        handler.stop()
    }

    @Test
    fun devicesOfATagAreReadLocallyWhenTheCloudFails() {
        // A first observation while the cloud is up fills local storage; after the cloud stops, a
        // new observer still finds b2's attachments.
        builder().build().observe(ZoneEvents().zone("desk")).stop()
        cloud.stop()

        val events = ZoneEvents()
        val handler = builder().build().observe(events.zone("desk"))
        eventually(location("b2", NEAR_RSSI)) { events.enters.size == 1 }
        assertEquals(mapOf("desk" to "yours"), events.enters.single().attachments)
        handler.stop()
    }

    @Test
    fun stoppingInsideAZoneGivesUnableToDetectStateError() {
        val events = ZoneEvents()
        val handler = builder().build().observe(events.zone("desk"))
        eventually(location("b1", NEAR_RSSI)) { events.enters.size == 1 }

        handler.stop()

        eventually { errors.isNotEmpty() }
        // Stopping while b1 is inside the zone reports that device's identifier in
        // UnableToDetectMonitoringStateException, and the location scan ends.
        assertEquals("b1", (errors.single() as UnableToDetectMonitoringStateException).identifier)
        assertFalse(scanRunning(EstimoteLocation::class.java))
    }
}
