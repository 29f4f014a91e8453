/*
 * Checks telemetry reporting in two ways. The first test runs a whole observer with a 500 ms
 * reporting interval, broadcasts telemetry packets and reads the JSON posted to the cloud's
 * v3/telemetry path. The second drives the reporter from TelemetryReporterFactory with a
 * one-second interval, a clock the test moves by hand and an AnalyticsCloud that records what it
 * is given. That lets the interval rule be checked without waiting.
 */
package com.estimote.proximity_sdk.internals.telemetry_reporter

import com.estimote.cloud_plugin.standin.StandInCloudServer
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud
import com.estimote.internal_plugins_api.common.Timer
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull
import com.estimote.proximity_sdk.ZoneEvents
import com.estimote.proximity_sdk.api.EstimoteCloudCredentials
import com.estimote.proximity_sdk.api.ProximityObserverConfiguration
import com.estimote.proximity_sdk.eventually
import com.estimote.proximity_sdk.internals.proximity.ProximityObserverInjector
import com.estimote.proximity_sdk.scanRunning
import com.estimote.proximity_sdk.startCloud
import com.estimote.proximity_sdk.telemetry
import com.estimote.scanning_plugin.api.StandInAir
import com.google.gson.JsonParser
import io.reactivex.Completable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TelemetryReportingTest {

    private val cloud: StandInCloudServer = startCloud()

    @After
    fun tearDown() {
        cloud.stop()
    }

    private fun posts() = cloud.requests.filter { it.method == "POST" && it.path == "v3/telemetry" }

    @Test
    fun telemetryHeardWhileObservingIsPostedOnceAnInterval() {
        val configuration = ProximityObserverConfiguration.default()
                .copy(telemetryReportingIntervalValue = 500, telemetryReportingIntervalUnit = TimeUnit.MILLISECONDS)
        val handler = ProximityObserverInjector(RuntimeEnvironment.getApplication(), EstimoteCloudCredentials("app", "token"), configuration)
                .injectAndGet()
                .startObserving(ZoneEvents().zone("desk"))

        StandInAir.broadcast(telemetry("B1"))
        StandInAir.broadcast(telemetry("B1"))
        // Two packets from one device inside one interval are expected to give a single post.
        eventually { posts().size == 1 }
        val posted = JsonParser.parseString(posts().single().body).asJsonObject.getAsJsonArray("telemetry").single().asJsonObject
        // The packet says B1, but the posted identifier is b1.
        assertEquals("b1", posted.get("identifier").asString)
        assertEquals(3000, posted.get("battery_voltage").asInt)
        assertEquals(TimeUnit.HOURS.toMillis(5), posted.get("uptime").asLong)

        // 600 ms passes the 500 ms interval, so the next packet makes a second post.
        Thread.sleep(600)
        StandInAir.broadcast(telemetry("B1"))
        eventually { posts().size == 2 }

        handler.stop()
        // Stopping the handler ends the telemetry scan as well.
        assertFalse(scanRunning(EstimoteTelemetryFull::class.java))
    }

    @Test
    fun eachDeviceIsReportedAtMostOnceAnIntervalWithTheTimersTime() {
        val posted = mutableListOf<Pair<String, Long>>()
        val analyticsCloud = object : AnalyticsCloud {
            override fun postTelemetry(telemetryFull: EstimoteTelemetryFull, timestampMillis: Long): Completable {
                posted += telemetryFull.identifier to timestampMillis
                return Completable.complete()
            }
        }
        var now = 10_000L
        val reporter = TelemetryReporterFactory().create(analyticsCloud, 1, TimeUnit.SECONDS, object : Timer {
            override fun currentTimeMillis() = now
        })

        reporter.report(telemetry("b1"))
        now += 999
        reporter.report(telemetry("b1"))
        reporter.report(telemetry("b2"))
        now += 1
        reporter.report(telemetry("b1"))

        // Trace: b1 posts at 10000. At 10999, b1 is 999 ms past its post and is skipped, but b2
        // has no post yet and goes. At 11000, b1 is a full 1000 ms on and posts. So the interval
        // is measured per device, and its end counts.
        assertEquals(listOf("b1" to 10_000L, "b2" to 10_999L, "b1" to 11_000L), posted)
    }
}
