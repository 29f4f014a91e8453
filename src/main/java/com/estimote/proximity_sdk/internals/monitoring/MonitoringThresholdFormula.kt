/*
 * Pair of distance bounds handed to each monitoring use case.
 */
package com.estimote.proximity_sdk.internals.monitoring

interface MonitoringThresholdFormula {

    val lowerDistanceThreshold: Double

    val upperDistanceThreshold: Double

}
