/*
 * Consumes a packet Observable and returns a Disposable that stops the run.
 */
package com.estimote.proximity_sdk.internals.monitoring

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

interface MonitoringUseCase<PACKET_TYPE> {

    fun run(scan: Observable<PACKET_TYPE>): Disposable

}
