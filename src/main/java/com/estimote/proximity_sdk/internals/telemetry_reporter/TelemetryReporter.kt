/*
 * Single-method contract; TelemetryReporterFactory supplies an interval-throttled implementation
 * and a no-op one.
 */
package com.estimote.proximity_sdk.internals.telemetry_reporter

import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull

/**
 * Takes the telemetry packets that the scanner hears and reports them to the cloud.
 */
interface TelemetryReporter {

    fun report(telemetry: EstimoteTelemetryFull)
}
