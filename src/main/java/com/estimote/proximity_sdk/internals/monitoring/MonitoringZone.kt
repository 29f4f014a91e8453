/*
 * Groups identifiers that share the same enter, exit and error callbacks and a single threshold
 * formula.
 */
package com.estimote.proximity_sdk.internals.monitoring

interface MonitoringZone<IDENTIFIER_TYPE> {

    val identifiers: List<IDENTIFIER_TYPE>

    val onEnterAction: (IDENTIFIER_TYPE) -> Unit

    val onExitAction: (IDENTIFIER_TYPE) -> Unit

    val onErrorAction: (Throwable) -> Unit

    val thresholdFormula: MonitoringThresholdFormula

}
