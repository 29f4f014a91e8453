/*
 * Holds a single process-wide Dagger component and the builder logic that picks each module
 * variant from ProximityObserverConfiguration. create must run before injectInTo. Otherwise the
 * DAGGER accessor throws IllegalStateException. Each call to create builds a fresh component and
 * replaces the stored instance, so scoped objects from an earlier graph are not reused by later
 * injections.
 */
package com.estimote.proximity_sdk.internals.dagger

import android.content.Context
import com.estimote.proximity_sdk.api.ProximityObserverConfiguration
import com.estimote.proximity_sdk.internals.proximity.ProximityObserverInjector

/**
 * The constructor is private, so instances come only from create, which also records the instance
 * for injectInTo.
 */
internal class Dagger private constructor(applicationContext: Context,
                                 appId: String,
                                 appToken: String,
                                 configuration: ProximityObserverConfiguration) {

    /**
     * This is assigned in init, so it is non-null once construction finishes.
     */
    private var proximityObserverComponent: ProximityObserverComponent? = null

    companion object {
        /**
         * Only the most recent instance from create is kept. Earlier instances stay reachable only
         * through references their callers already hold.
         */
        private var instance: Dagger? = null

        private val DAGGER: Dagger
            get() = instance ?: throw IllegalStateException("Dagger needs to be initialized first!")

        fun create(applicationContext: Context,
                   appId: String,
                   appToken: String,
                   configuration: ProximityObserverConfiguration): Dagger {
            return Dagger(applicationContext, appId, appToken, configuration).also { instance = it }
        }

        /**
         * This injects from whichever component was created last.
         */
        fun injectInTo(proximityObserverInjector: ProximityObserverInjector) =
                DAGGER.proximityObserverComponent?.inject(proximityObserverInjector)
    }

    /**
     * Each chosen variant subclasses the module type the component declares, so the builder
     * accepts it. Dagger then calls the variant's overridden providers.
     */
    init {
        proximityObserverComponent = DaggerProximityObserverComponent.builder()
                .proximityObserverModule(ProximityObserverModule(configuration))
                .analyticsModule(chooseAnalyticsModule(applicationContext, configuration))
                .cloudModule(CloudModule(applicationContext, appId, appToken))
                .telemetryModule(chooseTelemetryModule(configuration))
                .secureMonitorModule(chooseMonitorModule(applicationContext, configuration))
                .repositoryModule(RepositoryModule(applicationContext))
                .build()
    }

    /**
     * The dummy variant still needs the interval arguments because it inherits TelemetryModule's
     * constructor.
     */
    private fun chooseTelemetryModule(configuration: ProximityObserverConfiguration) =
            if(configuration.telemetryReportingEnabled) TelemetryModule(
                    configuration.telemetryReportingIntervalValue,
                    configuration.telemetryReportingIntervalUnit)
            else DummyTelemetryModule(
                    configuration.telemetryReportingIntervalValue,
                    configuration.telemetryReportingIntervalUnit)

    private fun chooseAnalyticsModule(applicationContext: Context,
                                      configuration: ProximityObserverConfiguration) =
            if(configuration.analyticsEnabled) AnalyticsModule(applicationContext)
            else DummyAnalyticsModule(applicationContext)

    /**
     * When secure monitoring is disabled, NotSecureMonitorModule is used. It still supplies every
     * binding that SecureMonitorModule declares.
     */
    private fun chooseMonitorModule(applicationContext: Context,
                                    configuration: ProximityObserverConfiguration) =
            if(configuration.estimoteSecureMonitoringEnabled) SecureMonitorModule(applicationContext, configuration)
            else NotSecureMonitorModule(applicationContext, configuration)
}
