/*
 * Builds an EstimoteMonitor on demand by setting Dagger up with the app context, letting it inject
 * a SimpleEstimoteMonitor here, then returning it.
 */
package com.estimote.proximity_sdk.monitoring

import android.content.Context

import com.estimote.proximity_sdk.dagger.Dagger
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.SimpleEstimoteMonitor

import javax.inject.Inject

class MonitorFactory {

    @Inject internal lateinit var simpleEstimoteMonitor: SimpleEstimoteMonitor

    fun createEstimoteMonitor(applicationContext: Context): EstimoteMonitor {
        Dagger.create(applicationContext)
        Dagger.injectInTo(this)
        // Reading this lateinit field before injection would throw
        // UninitializedPropertyAccessException.
        return simpleEstimoteMonitor
    }
}
