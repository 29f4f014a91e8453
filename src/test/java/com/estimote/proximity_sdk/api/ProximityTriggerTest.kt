/*
 * Checks the proximity trigger under Robolectric. A trigger from ProximityTriggerBuilder is
 * started, and a near location packet for b1 is broadcast. The test then reads what was posted
 * through the shadow NotificationManager, or counts the broadcasts that a registered receiver got.
 * Across the tests, the trigger acts only on the first packet of a run and does nothing once
 * stopped, and TriggerBroadcastReceiver posts the notification carried by the intent that
 * createIntent builds.
 */
package com.estimote.proximity_sdk.api

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import com.estimote.proximity_sdk.NEAR_RSSI
import com.estimote.proximity_sdk.location
import com.estimote.scanning_plugin.api.StandInAir
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProximityTriggerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

    private fun broadcastNearPacket() {
        StandInAir.broadcast(location("b1", NEAR_RSSI))
        // Without idling, work that the packet queued on the main looper would not have run before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun notificationIsPostedUnderItsIdAndTagOnTheFirstPacketOnly() {
        val notification = Notification.Builder(context, "beacons").setContentTitle("Beacon nearby").build()
        val handler = ProximityTriggerBuilder(context).displayNotificationWhenInProximity(notification, "near", 7).start()

        broadcastNearPacket()
        assertEquals("Beacon nearby", notifications.getNotification("near", 7).extras.getString(Notification.EXTRA_TITLE))
        // Cancelling everything lets the empty check after the second packet show that nothing was
        // posted again, not merely that the same id and tag were replaced.
        context.getSystemService(NotificationManager::class.java)!!.cancelAll()
        broadcastNearPacket()
        assertTrue(notifications.allNotifications.isEmpty())
        handler.stop()
    }

    @Test
    fun pendingIntentFiresOnTheFirstPacketUnlessStopped() {
        var received = 0
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received++
            }
        }, IntentFilter("app.NEAR_BEACON"), Context.RECEIVER_NOT_EXPORTED)
        val pendingIntent = PendingIntent.getBroadcast(context, 1, Intent("app.NEAR_BEACON"), PendingIntent.FLAG_IMMUTABLE)
        val trigger = ProximityTriggerBuilder(context).triggerPendingIntentWhenInProximity(pendingIntent)

        // Starting and at once stopping must leave nothing acting on the next packet, so the count
        // stays 0.
        trigger.start().stop()
        broadcastNearPacket()
        assertEquals(0, received)
        // The same trigger can be started again; of the two packets then heard, only the first
        // fires.
        val handler = trigger.start()
        broadcastNearPacket()
        broadcastNearPacket()
        assertEquals(1, received)
        handler.stop()
    }

    @Test
    fun receiverPostsTheNotificationOfItsIntentAndNothingWithoutOne() {
        val notification = Notification.Builder(context, "beacons").setContentTitle("Hello").build()
        val receiver = TriggerBroadcastReceiver()

        receiver.onReceive(context, Intent(context, TriggerBroadcastReceiver::class.java))
        assertTrue(notifications.allNotifications.isEmpty())
        receiver.onReceive(context, TriggerBroadcastReceiver.createIntent(context, notification, 3, "tag"))
        assertEquals("Hello", notifications.getNotification("tag", 3).extras.getString(Notification.EXTRA_TITLE))
    }
}
