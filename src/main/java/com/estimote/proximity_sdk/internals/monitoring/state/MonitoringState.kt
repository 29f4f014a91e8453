/*
 * Where one distance reading places the device: inside, outside, or in the border band between
 * them.
 */
package com.estimote.proximity_sdk.internals.monitoring.state

internal enum class MonitoringState {
    INSIDE, OUTSIDE, BORDER
}
