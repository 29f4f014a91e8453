/*
 * Builds one MonitoringUseCase per identifier from a threshold formula and three callbacks.
 * SecureMonitorModule binds the String/EstimoteLocation form with exit timeouts.
 */
package com.estimote.proximity_sdk.monitoring

interface MonitoringUseCaseFactory<IDENTIFIER_TYPE, PACKET_TYPE> {
    fun create(
            identifier: IDENTIFIER_TYPE,
            thresholdFormula: MonitoringThresholdFormula,
            onEnterAction: (IDENTIFIER_TYPE) -> Unit,
            onExitAction: (IDENTIFIER_TYPE) -> Unit,
            onErrorAction: (Throwable) -> Unit
    ): MonitoringUseCase<PACKET_TYPE>
}
