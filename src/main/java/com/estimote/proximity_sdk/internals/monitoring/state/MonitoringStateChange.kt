/*
 * Result of comparing consecutive monitoring states: entered the zone, exited it, or no change.
 */
package com.estimote.proximity_sdk.internals.monitoring.state

internal enum class MonitoringStateChange {
    ENTERED, EXITED, NO_CHANGE
}
