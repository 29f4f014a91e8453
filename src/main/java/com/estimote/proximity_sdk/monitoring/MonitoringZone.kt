package com.estimote.proximity_sdk.monitoring

/**
 * [EstimoteMonitor] is used to register set of triggers. Each trigger defines a [MonitoringThresholdFormula]
 * with an upper and a lower distance threshold.
 * If the distance to the destination (indicated by [getIdentifiers]) becomes lesser or greater than the specified threshold
 * associated [getOnEnterAction] or [getOnExitAction] will be called.
 */
interface MonitoringZone<IDENTIFIER_TYPE> {
    /**
     * Holds one identifier or several, matching the builder's modes. Actions take an identifier so
     * callbacks can tell them apart.
     */
    fun getIdentifiers(): List<IDENTIFIER_TYPE>
    fun getThresholdFormula(): MonitoringThresholdFormula
    fun getOnEnterAction(): (IDENTIFIER_TYPE) -> Unit
    fun getOnExitAction(): (IDENTIFIER_TYPE) -> Unit
    fun getOnErrorAction(): (Throwable) -> Unit
}
