/*
 * Dagger component in ProximitySdkScope, built from MonitorModule, that fills a MonitorFactory's
 * fields and opens child components.
 */
package com.estimote.proximity_sdk.dagger

import com.estimote.proximity_sdk.monitoring.MonitorFactory

import dagger.Component

@ProximitySdkScope
@Component(modules = [MonitorModule::class])
interface ProximitySdkComponent {

    fun inject(monitorFactory: MonitorFactory)
    /**
     * Each call yields a ProximityObserverComponent built from the three given modules.
     */
    fun plus(proximityObserverModule: ProximityObserverModule,
             cloudModule: CloudModule, analyticsModule: AnalyticsModule): ProximityObserverComponent
}
