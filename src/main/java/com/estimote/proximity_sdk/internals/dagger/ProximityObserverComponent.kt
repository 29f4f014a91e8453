/*
 * Declares the component that wires all six modules together and fills a
 * ProximityObserverInjector's injected members.
 */
package com.estimote.proximity_sdk.internals.dagger

import com.estimote.proximity_sdk.internals.proximity.ProximityObserverInjector
import dagger.Component

@ProximityObserverScope
@Component(modules = [AnalyticsModule::class, CloudModule::class, TelemetryModule::class,
    SecureMonitorModule::class, ProximityObserverModule::class, RepositoryModule::class])
internal interface ProximityObserverComponent {

    /**
     * This is called only through Dagger.injectInTo after the component has been built.
     */
    fun inject(proximityObserverInjector: ProximityObserverInjector)
}
