package com.estimote.proximity_sdk.api

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.annotation.Keep

/**
 * This broadcast receiver posts custom notifications when the observer found a trigger
 *
 * When you create an intent for this broadcast receiver, please use [createIntent] function.
 */
@Keep
class TriggerBroadcastReceiver : BroadcastReceiver() {
    @Keep
    companion object {
        /**
         * The intent action this receiver will be listening for.
         * It is not advised to use it directly to create an Intent, use [createIntent] instead.
         */
        val ACTION = "com.estimote.proximity_trigger"
        val NOTIFICATION_INTENT_KEY = "NOTIFICATION"
        val NOTIFICATION_ID_KEY = "NOTIFICATION_ID"
        val NOTIFICATION_TAG_KEY = "NOTIFICATION_TAG"
        val DEFAULT_NOTIFICATION_ID = 13412412

        /**
         * Create broadcast receiver intent that when triggered receiver will display your notification
         * @param[context] Context to use for creating the intent
         * @param[notification] - Your notification to display
         * @param[notificationId] - ID of the notification sent, passed to [NotificationManager.notify].
         * @param[notificationTag] - Tag of the notification sent, passed to [NotificationManager.notify].
         *
         */
        fun createIntent(context: Context, notification: Notification, notificationId: Int, notificationTag: String): Intent {
            // An explicit component delivers this intent to this receiver class. The action is set
            // as well so it matches ACTION.
            val intent = Intent(context, TriggerBroadcastReceiver::class.java)
            intent.putExtra(NOTIFICATION_INTENT_KEY, notification)
            intent.putExtra(NOTIFICATION_ID_KEY, notificationId)
            intent.putExtra(NOTIFICATION_TAG_KEY, notificationTag)
            intent.action = ACTION

            return intent
        }

        private fun extractNotification(intent: Intent?): Notification? {
            // Null when the intent, its extras or this key is missing. In that case
            // postNotification posts nothing.
            return intent?.extras?.getParcelable(NOTIFICATION_INTENT_KEY)
        }

        private fun extractNotificationId(intent: Intent?): Int {
            // Bundle.getInt returns 0 for a missing key, so the default ID is used only when the
            // intent or its extras are null.
            return intent?.extras?.getInt(NOTIFICATION_ID_KEY) ?: DEFAULT_NOTIFICATION_ID
        }

        private fun extractNotificationTag(intent: Intent?): String? {
            return intent?.extras?.getString(NOTIFICATION_TAG_KEY)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // With a null context nothing is posted and no error is raised.
        context?.let { notNullContext ->
            postNotification(notNullContext, intent)
        }
    }

    private fun postNotification(context: Context, intent: Intent?) {
        val notification = extractNotification(intent)

        notification?.let { notNullNotification ->
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationId = extractNotificationId(intent)
            val notificationTag = extractNotificationTag(intent)

            // Android treats a tag and ID pair as one notification, so a later trigger with the
            // same pair replaces the shown notification. The tag may be null.
            manager.notify(notificationTag, notificationId, notNullNotification)
        }
    }
}
