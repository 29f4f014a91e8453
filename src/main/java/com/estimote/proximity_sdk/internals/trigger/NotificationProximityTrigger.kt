/*
 * Starts a low-power Bluetooth scan that, on the first packet from a detected Estimote Location
 * beacon, fires a broadcast PendingIntent to TriggerBroadcastReceiver carrying the given
 * notification, id and tag. start builds that intent, passes it through the scanner's trigger
 * configuration chain, and wraps the resulting ScanHandler so that stop on the returned handler
 * ends the scan.
 */
package com.estimote.proximity_sdk.internals.trigger

import android.annotation.TargetApi
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import com.estimote.internal_plugins_api.scanning.ScanHandler
import com.estimote.proximity_sdk.api.ProximityTrigger
import com.estimote.proximity_sdk.api.TriggerBroadcastReceiver
import com.estimote.scanning_plugin.api.EstimoteBluetoothScannerFactory

@TargetApi(Build.VERSION_CODES.N_MR1)
internal class NotificationProximityTrigger(
        private val context: Context,
        private val notification: Notification,
        private val notificationId: Int,
        private val notificationTag: String,
        private val pendingIntentFlag: Int
) : ProximityTrigger {

    private val REQUEST_CODE = 6473893

    override fun start(): ProximityTrigger.Handler {
        return EstimoteBluetoothScannerFactory(context)
                .triggerConfigurator
                .onEstimoteLocationDetected()
                .withLowPowerMode()
                .trigger(buildPendingIntent())
                .withOnlyOnFirstPacket()
                .start()
                .wrapIntoHandler()
    }

    private fun ScanHandler.wrapIntoHandler() =
            object : ProximityTrigger.Handler {
                override fun stop() {
                    // The labelled this refers to the receiver ScanHandler, so the call stops the
                    // scan instead of recursing into this anonymous handler.
                    this@wrapIntoHandler.stop()
                }
            }

    /**
     * Because the request code is fixed, PendingIntent.getBroadcast matches any existing
     * PendingIntent with an equal intent, so pendingIntentFlag decides whether that one is reused,
     * updated or cancelled.
     */
    private fun buildPendingIntent(): PendingIntent =
            PendingIntent.getBroadcast(
                    context,
                    REQUEST_CODE,
                    TriggerBroadcastReceiver.createIntent(context, notification, notificationId, notificationTag),
                    pendingIntentFlag
            )

}
