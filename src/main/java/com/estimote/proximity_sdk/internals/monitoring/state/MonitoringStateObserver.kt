package com.estimote.proximity_sdk.internals.monitoring.state

/**
 * This class determines monitoring state based on distance to beacon
 * and the given distance thresholds
 */
internal class MonitoringStateObserver(
        private val lowerDistanceThreshold: Double,
        private val upperDistanceThreshold: Double
) {

    /**
     * Check if given distance puts the user inside, outside or on the border (between) given
     * monitoring zone thresholds
     */
    fun stateForDistance(distance: Double): MonitoringState {
        // Both comparisons are strict. With thresholds 1.0 and 2.0, distance 0.9 is INSIDE, 1.0 to
        // 2.0 is BORDER and 2.1 is OUTSIDE. A NaN distance is BORDER.
        return when {
            distance < lowerDistanceThreshold -> MonitoringState.INSIDE
            distance > upperDistanceThreshold -> MonitoringState.OUTSIDE
            else -> MonitoringState.BORDER
        }
    }

}
