/*
 * Watches a stream of Estimote Location packets for one device and fires enter and exit callbacks.
 * run() builds one Rx chain. Packets for the identifier become distances, and a quiet spell of
 * exitTimeoutValue adds a timeout event. Each event becomes a MonitoringState via stateObserver
 * and then a change via stateChangeObserver, and ENTERED or EXITED invoke the matching action on
 * the main thread. Disposing the returned Disposable ends monitoring and may report an error.
 */
package com.estimote.proximity_sdk.internals.monitoring.estimote_monitoring

import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.proximity_sdk.internals.exception.UnableToDetectMonitoringStateException
import com.estimote.proximity_sdk.internals.monitoring.MonitoringUseCase
import com.estimote.proximity_sdk.monitoring.distance.FsplDistanceCalculator
import com.estimote.proximity_sdk.internals.monitoring.state.MonitoringState
import com.estimote.proximity_sdk.internals.monitoring.state.MonitoringStateChange
import com.estimote.proximity_sdk.internals.monitoring.state.MonitoringStateChangeObserver
import com.estimote.proximity_sdk.internals.monitoring.state.MonitoringStateObserver

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

internal class EstimoteMonitoringUseCase(
        private val identifier: String,
        private val onEnterAction: (identifier: String) -> Unit,
        private val onExitAction: (identifier: String) -> Unit,
        private val onErrorAction: (Throwable) -> Unit,
        private val fsplDistanceCalculator: FsplDistanceCalculator,
        private val stateObserver: MonitoringStateObserver,
        private val stateChangeObserver: MonitoringStateChangeObserver,
        private val exitTimeoutValue: Long,
        private val exitTimeoutUnit: TimeUnit
) : MonitoringUseCase<EstimoteLocation> {

    /**
     * Lets measured distances and silence feed one state computation downstream.
     */
    private sealed class Event {
        data class ScanEvent(val distance: Double) : Event()
        class TimeoutEvent : Event()
    }

    /**
     * Subscribes once and returns the subscription, and disposing it is how monitoring stops.
     * observeOn comes before doOnDispose and subscribe, so the callbacks run on the main thread.
     */
    override fun run(scan: Observable<EstimoteLocation>): Disposable {
        return scan
                .filterPacketsMatchingMonitoringId()
                .calculateDistance()
                .emitTimeoutEventWhenNoDataScanned()
                .calculateNewStateForDistance()
                .calculateStateChange()
                .executeInBackground()
                .notifyOnMainThread()
                .invokeOnErrorWhenMonitoringIsStoppedInside()
                .invokeActionsIfThereIsStateChange()
    }

    /**
     * Device ids match ignoring case, so "AbC" equals "abc".
     */
    private fun Observable<EstimoteLocation>.filterPacketsMatchingMonitoringId() =
            this
                    .filter { packet -> packet.deviceId.compareTo(identifier, true) == 0 }

    /**
     * With FsplDistanceCalculator, rssi -80 and measuredPower -60 give 10^((-80+60)/-20) = 10.
     */
    private fun Observable<EstimoteLocation>.calculateDistance() =
            this
                    .map { packet -> fsplDistanceCalculator.calculateDistance(packet.rssi, packet.measuredPower) }

    private fun Observable<Event>.calculateNewStateForDistance() =
            this
                    .map {
                        // The when covers both sealed subtypes; a timeout is fed as
                        // Double.MAX_VALUE, the largest distance, so silence is judged like a
                        // beacon as far away as possible.
                        when (it) {
                            is Event.ScanEvent -> stateObserver.stateForDistance(it.distance)
                            is Event.TimeoutEvent -> stateObserver.stateForDistance(Double.MAX_VALUE)
                        }
                    }

    /**
     * share() lets both branches use one upstream subscription. debounce emits only after no
     * distance has arrived for the exit timeout, so each quiet spell yields one TimeoutEvent
     * rather than one per interval. The timeout branch drops errors, so they reach the subscriber
     * once, through the scan branch.
     */
    private fun Observable<Double>.emitTimeoutEventWhenNoDataScanned() =
            this
                    .share()
                    .let { observable ->
                        observable
                                .map<Event> {
                                    Event.ScanEvent(distance = it)
                                }.mergeWith(
                                        // A timeout event follows when no distance arrives within the exit timeout.
                                        observable
                                                .debounce(exitTimeoutValue, exitTimeoutUnit)
                                                .map<Event> { Event.TimeoutEvent() }
                                                .onErrorResumeNext(
                                                        Observable.empty<Event>()
                                                )
                                )
                    }

    /**
     * Only ENTERED and EXITED answers from stateChangeObserver lead to actions later.
     */
    private fun Observable<MonitoringState>.calculateStateChange() =
            this
                    .map { newState ->
                        stateChangeObserver.getChangeForNewState(newState)
                    }

    /**
     * On dispose, asks what a move to OUTSIDE would produce; an EXITED answer sends an
     * UnableToDetectMonitoringStateException to onErrorAction.
     */
    private fun Observable<MonitoringStateChange>.invokeOnErrorWhenMonitoringIsStoppedInside() =
            this
                    .doOnDispose {
                        // If monitoring is stopped while inside the zone, the later exit can no longer be detected.
                        if (stateChangeObserver.getChangeForNewState(MonitoringState.OUTSIDE) == MonitoringStateChange.EXITED) {
                            onErrorAction(UnableToDetectMonitoringStateException(identifier, "Monitoring stopped while being inside one of the zones. From now on it is impossible to tell when the user exits the zone. You should handle this case properly in your App logic."))
                        }
                    }

    private fun Observable<MonitoringStateChange>.invokeActionsIfThereIsStateChange() =
            this
                    .subscribe(
                            {
                                // Other change values are ignored; upstream errors end the chain
                                // and go to onErrorAction.
                                when (it) {
                                    MonitoringStateChange.ENTERED -> onEnterAction(identifier)
                                    MonitoringStateChange.EXITED -> onExitAction(identifier)
                                    else -> {
                                        // Do nothing.
                                    }
                                }
                            },
                            { error ->
                                onErrorAction(error)
                            }
                    )

    /**
     * Places the upstream subscription and the packet work on the IO scheduler.
     */
    private fun <T> Observable<T>.executeInBackground() =
            this
                    .subscribeOn(Schedulers.io())

    /**
     * Everything after this point, including the callbacks, runs on the Android main thread.
     */
    private fun <T> Observable<T>.notifyOnMainThread() =
            this
                    .observeOn(AndroidSchedulers.mainThread())

}
