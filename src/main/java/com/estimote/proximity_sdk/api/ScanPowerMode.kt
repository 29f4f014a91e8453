package com.estimote.proximity_sdk.api

/**
 * Defines different ways to adjust Bluetooth LE scanning power usage.
 */
enum class ScanPowerMode {
    /**
     * Scanning with lower power usage.
     */
    LOW_POWER,
    /**
     * Scanning balanced between power usage and latency.
     */
    BALANCED,
    /**
     * Scanning with lowest latency.
     */
    LOW_LATENCY
}
