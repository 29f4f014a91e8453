/*
 * Contract for estimating distance from received signal strength and its one-metre reference.
 */
package com.estimote.proximity_sdk.monitoring.distance

interface DistanceCalculator {
    fun calculateDistance(rssi: Int, rssiAt1m: Int): Double
}
