/*
 * Replaces only the analytics reporter with the factory's dummy reporter, for use when analytics
 * are disabled. The device-info binding from AnalyticsModule stays in place.
 */
package com.estimote.proximity_sdk.internals.dagger

import android.content.Context
import com.estimote.analytics_plugin.api.ProximityAnalyticsReporterFactory
import com.estimote.analytics_plugin.common.DeviceInfo
import com.estimote.internal_plugins_api.analytics.proximity.ProximityAnalyticsReporter
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud

class DummyAnalyticsModule(applicationContext: Context) : AnalyticsModule(applicationContext) {

    /**
     * deviceInfo and analyticsCloud are unused here, but Dagger still builds them because the
     * inherited provider signature declares them.
     */
    override fun provideProximityAnalyticsReporter(deviceInfo: DeviceInfo, analyticsCloud: AnalyticsCloud): ProximityAnalyticsReporter {
        return ProximityAnalyticsReporterFactory().createDummy()
    }
}
