/*
 * Supplies lower and upper distance thresholds as doubles.
 */
package com.estimote.proximity_sdk.monitoring

interface MonitoringThresholdFormula {
    fun getLowerDistanceThreshold(): Double
    fun getUpperDistanceThreshold(): Double
}
