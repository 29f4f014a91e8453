/*
 * Checks the monitoring rules piece by piece. FsplDistanceCalculator turns signal strength into
 * metres, and MonitoringStateObserver turns a distance into INSIDE, BORDER or OUTSIDE using the
 * thresholds of EstimoteMonitoringThresholdFormula. MonitoringStateChangeObserver turns that
 * stream of states into ENTERED or EXITED, and ZoneStateChangeDetector tracks which items are
 * inside a zone. The last test runs the use case from EstimoteMonitoringUseCaseFactory on a
 * PublishSubject and waits for the exit timeout.
 */
package com.estimote.proximity_sdk.internals.monitoring

import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.proximity_sdk.NEAR_RSSI
import com.estimote.proximity_sdk.eventually
import com.estimote.proximity_sdk.internals.monitoring.estimote_monitoring.EstimoteMonitoringThresholdFormula
import com.estimote.proximity_sdk.internals.monitoring.estimote_monitoring.EstimoteMonitoringUseCaseFactory
import com.estimote.proximity_sdk.internals.monitoring.state.MonitoringState.BORDER
import com.estimote.proximity_sdk.internals.monitoring.state.MonitoringState.INSIDE
import com.estimote.proximity_sdk.internals.monitoring.state.MonitoringState.OUTSIDE
import com.estimote.proximity_sdk.internals.monitoring.state.MonitoringStateChange.ENTERED
import com.estimote.proximity_sdk.internals.monitoring.state.MonitoringStateChange.EXITED
import com.estimote.proximity_sdk.internals.monitoring.state.MonitoringStateChange.NO_CHANGE
import com.estimote.proximity_sdk.internals.monitoring.state.MonitoringStateChangeObserver
import com.estimote.proximity_sdk.internals.monitoring.state.MonitoringStateObserver
import com.estimote.proximity_sdk.internals.proximity.state.ProximityState
import com.estimote.proximity_sdk.internals.proximity.state.ProximityStateChange
import com.estimote.proximity_sdk.internals.proximity.state.ZoneStateChangeDetector
import com.estimote.proximity_sdk.location
import com.estimote.proximity_sdk.monitoring.distance.FsplDistanceCalculator
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MonitoringRulesTest {

    @Test
    fun distanceAndThresholdsGiveTheState() {
        val distance = FsplDistanceCalculator()
        // Equal values give 1 m, and a signal 20 dB weaker gives 10 m; both cases fit distance =
        // 10^(gap / 20).
        assertEquals(1.0, distance.calculateDistance(-60, -60), 1e-9)
        assertEquals(10.0, distance.calculateDistance(-80, -60), 1e-9)

        val formula = EstimoteMonitoringThresholdFormula(1.0)
        val states = MonitoringStateObserver(formula.lowerDistanceThreshold, formula.upperDistanceThreshold)
        // For a 1.0 trigger distance, the expected states put the border band from 0.8 to 2.0 with
        // both ends included: 0.79 is inside and 2.01 is outside.
        assertEquals(listOf(INSIDE, BORDER, BORDER, OUTSIDE), listOf(0.79, 0.8, 2.0, 2.01).map { states.stateForDistance(it) })
    }

    @Test
    fun borderKeepsThePreviousSideUntilTheOtherSideIsReached() {
        val observer = MonitoringStateChangeObserver()
        // Trace: the first BORDER and OUTSIDE give no change, since starting outside is not an
        // exit. The first INSIDE enters, and BORDER then INSIDE again changes nothing. OUTSIDE
        // after BORDER exits, and a direct INSIDE or OUTSIDE flips at once.
        val changes = listOf(BORDER, OUTSIDE, BORDER, INSIDE, BORDER, INSIDE, BORDER, OUTSIDE, INSIDE, OUTSIDE)
                .map { observer.getChangeForNewState(it) }

        assertEquals(listOf(NO_CHANGE, NO_CHANGE, NO_CHANGE, ENTERED, NO_CHANGE, NO_CHANGE, NO_CHANGE, EXITED, ENTERED, EXITED), changes)
    }

    @Test
    fun zoneStateFollowsTheItemsInside() {
        // Only items passing the filter count, so door-1 never changes the state.
        val detector = ZoneStateChangeDetector<String> { it.startsWith("desk") }

        // Trace: the first item enters the zone. A second item, or one leaving while others
        // remain, is an internal change, a repeat is no change, and the last one leaving exits.
        assertEquals(ProximityState(ProximityStateChange.ENTERED, setOf("desk-1")), detector.onEnter("desk-1"))
        assertEquals(ProximityState(ProximityStateChange.INTERNAL_STATE_CHANGE, setOf("desk-1", "desk-2")), detector.onEnter("desk-2"))
        assertEquals(ProximityState(ProximityStateChange.NO_CHANGE, setOf("desk-1", "desk-2")), detector.onEnter("desk-1"))
        assertEquals(ProximityState(ProximityStateChange.NO_CHANGE, setOf("desk-1", "desk-2")), detector.onEnter("door-1"))
        assertEquals(ProximityState(ProximityStateChange.INTERNAL_STATE_CHANGE, setOf("desk-2")), detector.onExit("desk-1"))
        assertEquals(ProximityState(ProximityStateChange.EXITED, setOf("desk-2")), detector.onExit("desk-2"))
    }

    @Test
    fun silenceForTheExitTimeoutExitsTheZone() {
        val actions = CopyOnWriteArrayList<String>()
        val packets = PublishSubject.create<EstimoteLocation>()
        val disposable = EstimoteMonitoringUseCaseFactory(200, TimeUnit.MILLISECONDS)
                .create("b1", EstimoteMonitoringThresholdFormula(1.0), { actions += "enter $it" }, { actions += "exit $it" }, { actions += "error" })
                .run(packets)

        // A PublishSubject passes items only to observers present at the time, so the packet waits
        // for the subscription.
        eventually { packets.hasObservers() }
        // The packet says B1, yet the actions expect b1, so the ids are matched despite case.
        packets.onNext(location("B1", NEAR_RSSI))
        eventually { actions == listOf("enter b1") }
        // No further packet arrives, so only the 200 ms of silence can cause the exit.
        eventually { actions == listOf("enter b1", "exit b1") }
        disposable.dispose()
        assertEquals(listOf("enter b1", "exit b1"), actions)
    }
}
