/*
 * Turns a stream of INSIDE, OUTSIDE or BORDER readings into enter and exit events, with BORDER
 * acting as a buffer band. getChangeForNewState compares each new reading with the stored state
 * and with the last non-border state, then stores it, so every result depends on all earlier
 * calls.
 */
package com.estimote.proximity_sdk.internals.monitoring.state

internal class MonitoringStateChangeObserver {
    private var state = MonitoringState.OUTSIDE
    /**
     * Last state that was not BORDER, so a pass through BORDER can still count as an enter or
     * exit.
     */
    private var previousNonBorderState = MonitoringState.OUTSIDE

    /**
     * This function updates this class state internally
     */
    fun getChangeForNewState(newState: MonitoringState): MonitoringStateChange {
        // The change must be worked out before the state is stored, or the new state would be
        // compared with itself.
        val change = determineStateChange(newState)
        changeState(newState)
        return change
    }

    private fun changeState(newState: MonitoringState) {
        if (state != MonitoringState.BORDER)
            previousNonBorderState = state
        state = newState
    }

    private fun determineStateChange(newState: MonitoringState): MonitoringStateChange {
        return when {
            newState == MonitoringState.INSIDE && state == MonitoringState.OUTSIDE ->
                MonitoringStateChange.ENTERED
            newState == MonitoringState.OUTSIDE && state == MonitoringState.INSIDE ->
                MonitoringStateChange.EXITED
            // Example: OUTSIDE, BORDER, INSIDE gives NO_CHANGE then ENTERED, while INSIDE, BORDER,
            // INSIDE gives NO_CHANGE twice.
            newState == MonitoringState.INSIDE && state == MonitoringState.BORDER &&
                    previousNonBorderState == MonitoringState.OUTSIDE ->
                MonitoringStateChange.ENTERED
            newState == MonitoringState.OUTSIDE && state == MonitoringState.BORDER &&
                    previousNonBorderState == MonitoringState.INSIDE ->
                MonitoringStateChange.EXITED
            else -> MonitoringStateChange.NO_CHANGE
        }
    }
}
