// Stand-in for the analytics cloud type of the internal plugins API: written for this project
// from its callers.
package com.estimote.internal_plugins_api.cloud.analytics

import com.estimote.internal_plugins_api.scanning.EstimoteTelemetryFull
import io.reactivex.Completable

interface AnalyticsCloud {
    fun postTelemetry(telemetryFull: EstimoteTelemetryFull, timestampMillis: Long): Completable
}
