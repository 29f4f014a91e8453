/*
 * Dagger module that builds the scanning SDK factory from the stored application context, supplies
 * a monitoring use-case factory keyed by String and EstimoteLocation, and combines both into a
 * SimpleEstimoteMonitor; scoped bindings give one instance each per component.
 */
package com.estimote.proximity_sdk.dagger

import android.content.Context

import com.estimote.internal_plugins_api.scanning_stack.EstimoteLocation
import com.estimote.proximity_sdk.monitoring.MonitoringUseCaseFactory
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.EstimoteMonitoringUseCaseFactory
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.SimpleEstimoteMonitor
import com.estimote.scanning_sdk.api.EstimoteScanningSdkFactory

import dagger.Module
import dagger.Provides

/**
 * Takes the context at construction, so the component must be given a module instance.
 */
@Module
@ProximitySdkScope
class ProximitySdkModule(private val applicationContext: Context) {


    @Provides
    @ProximitySdkScope
    fun provideEstimoteScanningSdkFactory(): EstimoteScanningSdkFactory =
            EstimoteScanningSdkFactory(applicationContext)


    @Provides
    @ProximitySdkScope
    fun provideEstimoteMonitoringUseCaseFactory(): MonitoringUseCaseFactory<String, EstimoteLocation> =
            EstimoteMonitoringUseCaseFactory()


    /**
     * Dagger fills both parameters from the scoped providers above, so the monitor shares their
     * instances.
     */
    @Provides
    @ProximitySdkScope
    fun provideEstimoteMonitor(scanningSdkFactory: EstimoteScanningSdkFactory,
                               monitoringUseCaseFactory: MonitoringUseCaseFactory<String, EstimoteLocation>): SimpleEstimoteMonitor =
            SimpleEstimoteMonitor(scanningSdkFactory, monitoringUseCaseFactory)



}
