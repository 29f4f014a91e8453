/*
 * Assembles a ProximityObserver from an app context and cloud credentials: it sets Dagger up,
 * builds the observer child component from three modules, then injects the observer into this
 * factory and hands it back.
 */
package com.estimote.proximity_sdk.proximity

import android.content.Context

import com.estimote.internal_plugins_api.cloud.CloudCredentials
import com.estimote.proximity_sdk.dagger.AnalyticsModule
import com.estimote.proximity_sdk.dagger.CloudModule
import com.estimote.proximity_sdk.dagger.Dagger
import com.estimote.proximity_sdk.dagger.ProximityObserverModule

import javax.inject.Inject

class ProximityObserverFactory {

    @Inject internal lateinit var proximityObserver: ProximityObserver

    fun create(applicationContext: Context, cloudCredentials: CloudCredentials): ProximityObserver {
        Dagger.create(applicationContext)
        // The analytics and cloud modules both get the context; only the cloud module gets the
        // credentials.
        Dagger.initProximityObserverComponent(
            ProximityObserverModule(),
            AnalyticsModule(applicationContext),
            CloudModule(applicationContext, cloudCredentials)
        )
        Dagger.injectInTo(this)
        // This lateinit field is set only by the injection above, so it is read after it.
        return proximityObserver
    }
}
