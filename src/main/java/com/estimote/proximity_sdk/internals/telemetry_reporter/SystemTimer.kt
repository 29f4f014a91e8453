/*
 * Timer backed by the device wall clock, System.currentTimeMillis.
 */
package com.estimote.proximity_sdk.internals.telemetry_reporter

import com.estimote.internal_plugins_api.common.Timer

class SystemTimer : Timer {

    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
