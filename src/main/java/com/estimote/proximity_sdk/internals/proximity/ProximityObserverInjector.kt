/*
 * Builds the SDK's Dagger graph from the application context, the credentials' app id and token,
 * and the configuration. It then injects into this object and returns the filled ProximityObserver
 * field.
 */
package com.estimote.proximity_sdk.internals.proximity

import android.content.Context
import com.estimote.proximity_sdk.api.EstimoteCloudCredentials
import com.estimote.proximity_sdk.api.ProximityObserver
import com.estimote.proximity_sdk.api.ProximityObserverConfiguration
import com.estimote.proximity_sdk.internals.dagger.Dagger
import javax.inject.Inject

// Helper for injecting ProximityObserver from inside the SDK modules.
internal class ProximityObserverInjector(
    val applicationContext: Context,
    val estimoteCloudCredentials: EstimoteCloudCredentials,
    val configuration: ProximityObserverConfiguration) {

    /**
     * Because this is lateinit, reading it before injectAndGet has injected it throws.
     */
    @Inject internal lateinit var proximityObserver: ProximityObserver

    fun injectAndGet(): ProximityObserver {
        Dagger.create(
            applicationContext,
            estimoteCloudCredentials.appId,
            estimoteCloudCredentials.appToken,
            configuration)
        Dagger.injectInTo(this)
        return proximityObserver
    }
}
