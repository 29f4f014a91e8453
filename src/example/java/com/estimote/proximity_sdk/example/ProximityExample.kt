/*
 * Drives the proximity observer and then a notification trigger end to end under Robolectric. The
 * cloud server is filled with tags and attachments, and its URL is published through a system
 * property, before any SDK object is built. Location packets are then sent one at a time, and each
 * is broadcast again until the shared callbacks counter grows. Finally the trigger's notification
 * is read back from the shadow NotificationManager.
 */
package com.estimote.proximity_sdk.example

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import com.estimote.cloud_plugin.api.BASE_URL_PROPERTY
import com.estimote.cloud_plugin.standin.StandInCloudServer
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.proximity_sdk.api.EstimoteCloudCredentials
import com.estimote.proximity_sdk.api.ProximityObserverBuilder
import com.estimote.proximity_sdk.api.ProximityTriggerBuilder
import com.estimote.proximity_sdk.api.ProximityZoneBuilder
import com.estimote.proximity_sdk.api.ProximityZoneContext
import com.estimote.scanning_plugin.api.StandInAir
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Observes a zone near two beacons, then posts a notification with a trigger. Robolectric is the
 * Android host; the cloud is the stand-in server on 127.0.0.1 and the beacons are packets put on
 * the stand-in air.
 */
@RunWith(RobolectricTestRunner::class)
class ProximityExample {

    /**
     * Bumped by every zone callback; the packet loop compares it with a snapshot to see that a
     * packet was handled.
     */
    private var callbacks = 0

    @Test
    fun run() {
        val cloud = StandInCloudServer().start()
        // Only "desk" is observed; beacon-3 under "door" is broadcast for the trigger only after
        // the observer has stopped.
        cloud.tags["desk"] = listOf("beacon-1", "beacon-2")
        cloud.tags["door"] = listOf("beacon-3")
        cloud.attachments["beacon-1"] = mapOf("desk" to "Mint")
        cloud.attachments["beacon-2"] = mapOf("desk" to "Lemon")
        System.setProperty(BASE_URL_PROPERTY, cloud.baseUrl)
        val context = RuntimeEnvironment.getApplication()

        val observer = ProximityObserverBuilder(context, EstimoteCloudCredentials("example-app", "example-token"))
                .onError { println("onError: $it") }
                .build()
        val zone = ProximityZoneBuilder().forTag("desk").inNearRange()
                .onEnter { print("onEnter", it) }
                .onContextChange { contexts -> callbacks++; println("onContextChange: ${contexts.map { it.deviceId }.sorted()}") }
                .onExit { print("onExit", it) }
                .build()
        val handler = observer.startObserving(zone)
        waitFor { StandInAir.activeScans.any { it.packetType == EstimoteLocation::class.java } }

        // Expected trace: beacon-1 near gives onEnter and the change [beacon-1]; beacon-2 near
        // gives [beacon-1, beacon-2]; beacon-1 far gives [beacon-2]; beacon-2 far gives [] and
        // onExit.
        listOf("beacon-1" to -50, "beacon-2" to -50, "beacon-1" to -90, "beacon-2" to -90).forEach { (beacon, rssi) ->
            println("-- $beacon heard ${if (rssi > -60) "near" else "far"}")
            val callbacksBefore = callbacks
            // Waits for any new callback since the snapshot, so a packet handled by two callbacks
            // still moves the loop on once.
            waitFor(EstimoteLocation(beacon, 37, 1, -60, rssi)) { callbacks > callbacksBefore }
        }
        handler.stop()

        println("-- notification trigger")
        val notification = Notification.Builder(context, "example").setContentTitle("Welcome to the office").build()
        // Tag "office" and id 7 are the pair that the shadow NotificationManager is queried with
        // below.
        val trigger = ProximityTriggerBuilder(context).displayNotificationWhenInProximity(notification, "office", 7).start()
        StandInAir.broadcast(EstimoteLocation("beacon-3", 37, 1, -60, -70))
        shadowOf(Looper.getMainLooper()).idle()
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification("office", 7)
        println("notification posted: title=\"${posted?.extras?.getString(Notification.EXTRA_TITLE)}\" id=7 tag=office")
        trigger.stop()
        cloud.stop()
    }

    private fun print(callback: String, context: ProximityZoneContext) {
        callbacks++
        println("$callback: ${context.deviceId} tag=${context.tag} attachments=${context.attachments}")
    }

    /** Waits for the condition, putting the packet on the air again on every pass as a beacon does. */
    private fun waitFor(packet: Any? = null, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        // The condition is tested first, so one that already holds returns without broadcasting.
        // Each failed pass broadcasts, drains the main looper and sleeps 10 ms, until the
        // 10-second deadline makes check throw IllegalStateException.
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "Timed out" }
            packet?.let { StandInAir.broadcast(it) }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
