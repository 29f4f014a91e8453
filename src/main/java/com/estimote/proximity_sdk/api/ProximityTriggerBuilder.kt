package com.estimote.proximity_sdk.api

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.support.annotation.Keep
import com.estimote.proximity_sdk.internals.trigger.NotificationProximityTrigger
import com.estimote.proximity_sdk.internals.trigger.PendingIntentProximityTrigger

/**
 * Builds [ProximityTrigger]s that act on the first beacon packet found nearby.
 */
@Keep
class ProximityTriggerBuilder(private val applicationContext: Context) {

    /**
     * Posts the given notification, through [TriggerBroadcastReceiver], when a beacon is found nearby.
     */
    fun displayNotificationWhenInProximity(
            notification: Notification,
            notificationTag: String,
            notificationId: Int = TriggerBroadcastReceiver.DEFAULT_NOTIFICATION_ID): ProximityTrigger =
            NotificationProximityTrigger(applicationContext, notification, notificationId, notificationTag,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    /**
     * Fires the given [PendingIntent] when a beacon is found nearby.
     */
    fun triggerPendingIntentWhenInProximity(pendingIntent: PendingIntent): ProximityTrigger =
            PendingIntentProximityTrigger(applicationContext, pendingIntent)
}
