/*
 * Builds a use case for one identifier with its threshold formula and its enter, exit and error
 * callbacks, which take the identifier type.
 */
package com.estimote.proximity_sdk.internals.monitoring

interface MonitoringUseCaseFactory<IDENTIFIER_TYPE, PACKET_TYPE> {

    fun create(
            identifier: IDENTIFIER_TYPE,
            thresholdFormula: MonitoringThresholdFormula,
            onEnterAction: (IDENTIFIER_TYPE) -> Unit,
            onExitAction: (IDENTIFIER_TYPE) -> Unit,
            onErrorAction: (Throwable) -> Unit): MonitoringUseCase<PACKET_TYPE>

}
