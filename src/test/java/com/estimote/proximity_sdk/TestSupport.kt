/*
 * Shared helpers for Robolectric tests of the SDK: packet builders, a cloud server filled with
 * data, and a recorder of zone callbacks. eventually ties them together. It broadcasts a packet
 * and drains the main looper until a condition holds, which is how tests wait for asynchronous SDK
 * work.
 */
package com.estimote.proximity_sdk

import android.os.Looper
import com.estimote.cloud_plugin.api.BASE_URL_PROPERTY
import com.estimote.cloud_plugin.standin.StandInCloudServer
import com.estimote.internal_plugins_api.scanning.Duration
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull
import com.estimote.proximity_sdk.api.ProximityZone
import com.estimote.proximity_sdk.api.ProximityZoneBuilder
import com.estimote.proximity_sdk.api.ProximityZoneContext
import com.estimote.scanning_plugin.api.StandInAir
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * In ProximityObserverTest, NEAR_RSSI brings a beacon into a near-range zone and FAR_RSSI takes it
 * out again.
 */
const val NEAR_RSSI = -50
const val FAR_RSSI = -90

/**
 * The arguments after the id are channel, protocol version, measured power and RSSI, in the order
 * used by the EstimoteLocation call in the Secure packet resolver.
 */
fun location(deviceId: String, rssi: Int) = EstimoteLocation(deviceId, 37, 1, -60, rssi)

fun telemetry(deviceId: String) = EstimoteTelemetryFull(deviceId,
        EstimoteTelemetryFull.Axes(0.0, 0.5, -1.0), EstimoteTelemetryFull.Axes(0.1, 0.2, 0.3), true,
        Duration(2, TimeUnit.SECONDS), Duration(1, TimeUnit.MINUTES), 21.5, 120.0, 3000, Duration(5, TimeUnit.HOURS))

/**
 * Runs the main looper until the condition holds, failing after the timeout. A given packet is put
 * on the air again on every pass, as a beacon advertises it; the count of passes is returned.
 */
fun eventually(packet: Any? = null, timeoutMillis: Long = 5000, condition: () -> Boolean): Int {
    val deadline = System.currentTimeMillis() + timeoutMillis
    var passes = 0
    // Unlike the example's waitFor, this loop broadcasts and drains the looper before the first
    // check. A condition that already holds still costs one pass and returns 1. A timeout throws
    // IllegalStateException from check.
    while (true) {
        packet?.let { StandInAir.broadcast(it) }
        passes++
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return passes
        check(System.currentTimeMillis() < deadline) { "Condition not met within $timeoutMillis ms" }
        Thread.sleep(10)
    }
}

fun scanRunning(packetType: Class<*>) = StandInAir.activeScans.any { it.packetType == packetType }

/** A cloud server with the tag "desk" on beacons b1 and b2 and the tag "door" on b3. */
fun startCloud(): StandInCloudServer = StandInCloudServer().start().apply {
    tags["desk"] = listOf("b1", "b2")
    tags["door"] = listOf("b3")
    attachments["b1"] = mapOf("desk" to "mine")
    attachments["b2"] = mapOf("desk" to "yours")
    attachments["b3"] = mapOf("door" to "front")
    System.setProperty(BASE_URL_PROPERTY, baseUrl)
}

/** Records a zone's callbacks and whether each ran on the main thread. */
class ZoneEvents {
    val enters = CopyOnWriteArrayList<ProximityZoneContext>()
    val exits = CopyOnWriteArrayList<ProximityZoneContext>()
    /**
     * Each change is stored as its set of device ids, so tests compare plain strings.
     */
    val changes = CopyOnWriteArrayList<Set<String>>()
    /**
     * One entry per callback: true when the callback ran on the main looper's thread.
     */
    val threads = CopyOnWriteArrayList<Boolean>()

    fun zone(tag: String): ProximityZone = ProximityZoneBuilder().forTag(tag).inNearRange()
            .onEnter { onMain(); enters += it }
            .onContextChange { contexts -> onMain(); changes += contexts.map { it.deviceId }.toSet() }
            .onExit { onMain(); exits += it }
            .build()

    private fun onMain() {
        threads += Looper.myLooper() == Looper.getMainLooper()
    }
}
