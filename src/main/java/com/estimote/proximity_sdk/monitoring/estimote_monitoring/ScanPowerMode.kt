package com.estimote.proximity_sdk.monitoring.estimote_monitoring

/**
 * Constants run from least power use to lowest latency.
 */
internal enum class ScanPowerMode {
    /** Scan will be performed using low energy strategy. */
    LOW_POWER,

    /** Scan will be performed using balanced strategy. */
    BALANCED,

    /** Scan will be performed using low latency strategy. */
    LOW_LATENCY
}
