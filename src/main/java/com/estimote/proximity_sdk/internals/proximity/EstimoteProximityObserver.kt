/*
 * Starts monitoring a list of proximity zones through ProximityObservationUseCase and returns a
 * handler that wraps the Rx subscription. Work is subscribed on the computation scheduler and
 * observed on the Android main thread, so onErrorAction runs on the main thread. Emitted items are
 * discarded.
 */
package com.estimote.proximity_sdk.internals.proximity

import com.estimote.proximity_sdk.api.ProximityObserver
import com.estimote.proximity_sdk.api.ProximityZone

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class EstimoteProximityObserver(
        private val proximityObservationUseCase: ProximityObservationUseCase,
        private val onErrorAction: (Throwable) -> Unit
) : ProximityObserver {

    /**
     * The vararg form turns its zones into a list and delegates to the list overload.
     */
    override fun startObserving(vararg proximityZones: ProximityZone): ProximityObserver.Handler {
        return startObserving(proximityZones.asList())
    }

    override fun startObserving(proximityZones: List<ProximityZone>): ProximityObserver.Handler {
        // emitted items are ignored, only errors are handled
        val disposable = proximityObservationUseCase.run(proximityZones)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { onErrorAction(it) })

        // This class keeps no other reference to the subscription, so the returned handler is the
        // caller's only hold on it.
        return disposable.wrapInHandler()
    }

    private fun Disposable.wrapInHandler(): ProximityObserver.Handler = RxHandler(this)


}
