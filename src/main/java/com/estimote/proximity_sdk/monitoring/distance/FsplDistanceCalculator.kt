package com.estimote.proximity_sdk.monitoring.distance

import kotlin.math.pow

/**
 * This is basically an [Free Space Path Loss formula] + small set of assumptions.
 *
 * More accurately: the Friis transmission equation.
 *
 * Here we are assuming that the beacon and the mobile device are in direct line of sight.
 */
class FsplDistanceCalculator : DistanceCalculator {
    private val FSPL_CONSTANT: Double = -20.0  // 20 - for radio waves.

    override fun calculateDistance(rssi: Int, rssiAt1m: Int): Double {
        // Every 20 dB below rssiAt1m multiplies the distance by ten. For example, rssi -80 with
        // rssiAt1m -60 gives 10^1 = 10, and equal values give 1.0.
        return 10.0.pow((rssi - rssiAt1m) / FSPL_CONSTANT)
    }
}
