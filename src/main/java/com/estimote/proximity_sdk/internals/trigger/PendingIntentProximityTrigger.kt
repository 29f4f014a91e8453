/*
 * Runs the same low-power, first-packet Estimote Location trigger scan as the notification
 * trigger, but fires a PendingIntent the caller supplies instead of building one.
 */
package com.estimote.proximity_sdk.internals.trigger

import android.app.PendingIntent
import android.content.Context
import com.estimote.internal_plugins_api.scanning.ScanHandler
import com.estimote.proximity_sdk.api.ProximityTrigger
import com.estimote.scanning_plugin.api.EstimoteBluetoothScannerFactory

internal class PendingIntentProximityTrigger(
        private val applicationContext: Context,
        private val pendingIntent: PendingIntent
) : ProximityTrigger {

    override fun start(): ProximityTrigger.Handler {
        return EstimoteBluetoothScannerFactory(applicationContext)
                .triggerConfigurator
                .onEstimoteLocationDetected()
                .withLowPowerMode()
                .trigger(pendingIntent)
                .withOnlyOnFirstPacket()
                .start()
                .wrapIntoHandler()
    }

    // Stops the underlying scan, not this handler itself
    private fun ScanHandler.wrapIntoHandler() =
            object : ProximityTrigger.Handler {
                override fun stop() {
                    this@wrapIntoHandler.stop()
                }
            }

}
