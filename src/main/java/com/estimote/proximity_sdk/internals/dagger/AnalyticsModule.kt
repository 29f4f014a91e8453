/*
 * Builds, for one observer graph, the device description used by analytics and a single analytics
 * reporter that sends through the AnalyticsCloud supplied by CloudModule. The reporter provider is
 * open, so a subclass can replace only the reporter and keep this device-info binding.
 */
package com.estimote.proximity_sdk.internals.dagger

import android.content.Context
import com.estimote.analytics_plugin.api.ProximityAnalyticsReporterFactory
import com.estimote.analytics_plugin.common.DeviceInfo
import com.estimote.cloud_plugin.common.info.CommonDeviceInfoProvider
import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsReporter
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit

@Module
@ProximityObserverScope
open class AnalyticsModule(private val applicationContext: Context){

    @ProximityObserverScope
    @Provides
    fun provideDeviceInfo(): DeviceInfo {
        // The general device info is mapped field by field into the analytics plugin's own
        // DeviceInfo, a different type from the cloud DeviceInfo, so Dagger can bind both in one
        // component.
        return CommonDeviceInfoProvider().provideGeneralInfo(applicationContext).let {
            DeviceInfo(
                it.appPackageName,
                it.deviceUniqueId,
                it.deviceModel,
                it.platform)
        }
    }

    @ProximityObserverScope
    @Provides
    open fun provideProximityAnalyticsReporter(
            deviceInfo: DeviceInfo, analyticsCloud: AnalyticsCloud): ProximityAnalyticsReporter {
        // The fixed numeric arguments and the time unit are passed by position to the factory, so
        // their order must match the create signature.
        return ProximityAnalyticsReporterFactory().create(
                applicationContext,
                deviceInfo,
                analyticsCloud,
                10,
                2,
                60L,
                TimeUnit.SECONDS
        )
    }

}
