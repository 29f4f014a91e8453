/*
 * Runs a whole proximity observer against the cloud from startCloud. It checks that EstimoteSecure
 * packets are resolved through the cloud's v1/decrypt path into zone events. The cloud's
 * securePayloads map ties each payload to a device, a frame kind and a power, and ZoneEvents
 * records the zone's enters and changes. Anything reported through onError must stay empty to the
 * end.
 */
package com.estimote.proximity_sdk.api

import com.estimote.cloud_plugin.standin.StandInCloudServer
import com.estimote.cloud_plugin.standin.StandInCloudServer.SecurePayload
import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import com.estimote.proximity_sdk.NEAR_RSSI
import com.estimote.proximity_sdk.ZoneEvents
import com.estimote.proximity_sdk.eventually
import com.estimote.proximity_sdk.location
import com.estimote.proximity_sdk.scanRunning
import com.estimote.proximity_sdk.startCloud
import com.estimote.scanning_plugin.api.StandInAir
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class SecureMonitoringTest {

    private val cloud: StandInCloudServer = startCloud()

    @After
    fun tearDown() {
        cloud.stop()
    }

    /**
     * Counts the decrypt requests whose ef query value is this payload, so caching can be checked
     * one payload at a time.
     */
    private fun decryptRequests(payload: String) = cloud.requests.count { it.path == "v1/decrypt" && it.query["ef"] == payload }

    @Test
    fun securePacketsAreResolvedIntoZoneEventsOnceAPayload() {
        cloud.securePayloads["0a0b"] = SecurePayload("b1", "location", -60)
        cloud.securePayloads["0c0d"] = SecurePayload("b2", "connectivity", -60)
        val errors = CopyOnWriteArrayList<Throwable>()
        val events = ZoneEvents()
        val handler = ProximityObserverBuilder(RuntimeEnvironment.getApplication(), EstimoteCloudCredentials("app", "token"))
                .onError { errors += it }
                .build()
                .startObserving(events.zone("desk"))
        // Packets are broadcast only after a scan for EstimoteSecure packets runs.
        eventually { scanRunning(EstimoteSecure::class.java) }

        // Packets heard before the first answer may each ask; once answered, the payload is cached.
        val heardBeforeAnswer = eventually(EstimoteSecure(byteArrayOf(0x0a, 0x0b), NEAR_RSSI)) { events.enters.size == 1 }
        assertEquals("b1", events.enters.single().deviceId)
        StandInAir.broadcast(EstimoteSecure(byteArrayOf(0x0a, 0x0b), NEAR_RSSI))
        StandInAir.broadcast(EstimoteSecure(byteArrayOf(0x0c, 0x0d), NEAR_RSSI))
        // Payload 0e has no entry in the cloud; it is still expected to be asked for once, and the
        // final check expects no error from it.
        StandInAir.broadcast(EstimoteSecure(byteArrayOf(0x0e), NEAR_RSSI))
        eventually { decryptRequests("0c0d") == 1 && decryptRequests("0e") == 1 }

        // A plain location packet brings b2 in, which makes the second change, with both devices
        // inside.
        eventually(location("b2", NEAR_RSSI)) { events.changes.size == 2 }
        assertEquals(setOf("b1", "b2"), events.changes.last())
        // There must be at least one decrypt for 0a0b and no more than the packets heard before
        // its first answer; later packets were served from the cache.
        assertTrue(decryptRequests("0a0b") in 1..heardBeforeAnswer)
        assertTrue(errors.isEmpty())
        handler.stop()
    }
}
