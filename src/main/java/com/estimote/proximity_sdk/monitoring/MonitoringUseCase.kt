/*
 * Runs against a packet Observable; the returned Disposable ends it.
 */
package com.estimote.proximity_sdk.monitoring

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

interface MonitoringUseCase<PACKET_TYPE> {
    fun run(scan: Observable<PACKET_TYPE>): Disposable
}
