/*
 * Turns a mean trigger distance into a lower and an upper distance threshold; for example, 5.0
 * gives 4.0 and 10.0.
 */
package com.estimote.proximity_sdk.internals.monitoring.estimote_monitoring

import com.estimote.proximity_sdk.internals.monitoring.MonitoringThresholdFormula

class EstimoteMonitoringThresholdFormula(meanDesiredTriggerDistance: Double) : MonitoringThresholdFormula {

    override val lowerDistanceThreshold: Double = meanDesiredTriggerDistance * 0.8

    override val upperDistanceThreshold: Double = meanDesiredTriggerDistance * 2.0

}
