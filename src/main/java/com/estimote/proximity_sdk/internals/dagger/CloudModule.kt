/*
 * Creates the three cloud clients (analytics, proximity attachments and secure resolver) from one
 * app id, token, SDK info and device info, plus a packet resolver built on top of the secure
 * client. Every provider is scoped, so a component builds each client once and shares it with
 * every consumer. AnalyticsModule and the monitor modules take their cloud dependencies from here.
 * Because this is a plain class rather than an open one, the only way to change these clients is
 * to edit this module.
 */
package com.estimote.proximity_sdk.internals.dagger

import android.content.Context
import android.os.Build
import com.estimote.cloud_plugin.api.DeserializerConfig
import com.estimote.cloud_plugin.api.DeviceInfo
import com.estimote.cloud_plugin.api.SdkInfo
import com.estimote.cloud_plugin.api.createRestApi
import com.estimote.cloud_plugin.common.deserializer.EstimoteCloudPageDeserializer
import com.estimote.cloud_plugin.common.info.CommonDeviceInfoProvider
import com.estimote.cloud_plugin.common.model.EstimoteCloudPage
import com.estimote.internal_plugins_api.cloud.analytics.AnalyticsCloud
import com.estimote.proximity_sdk.internals.proximity.cloud.EstimoteAnalyticsCloud
import com.estimote.proximity_sdk.internals.proximity.cloud.EstimoteProximityCloud
import com.estimote.proximity_sdk.internals.proximity.cloud.EstimoteSecureCloud
import com.estimote.proximity_sdk.internals.proximity.cloud.ProximityCloud
import com.estimote.proximity_sdk.internals.proximity.cloud.SecureCloud
import com.estimote.proximity_sdk.internals.proximity.cloud.deserializer.FrameTypeDeserializer
import com.estimote.proximity_sdk.internals.proximity.cloud.model.ProximityAttachmentResponse
import com.estimote.proximity_sdk.internals.proximity.cloud.model.ResolvedEstimoteLocation
import com.estimote.proximity_sdk.internals.proximity.cloud.model.SecureFrameType
import com.estimote.proximity_sdk.internals.proximity.cloud.resolver.EstimoteLocationSecurePacketResolver
import com.estimote.proximity_sdk.internals.proximity.cloud.rest.AnalyticsCloudRestApi
import com.estimote.proximity_sdk.internals.proximity.cloud.rest.ProximityCloudRestApi
import com.estimote.proximity_sdk.internals.proximity.cloud.rest.SecureCloudRestApi
import com.google.gson.reflect.TypeToken
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit

@Module
@ProximityObserverScope
internal class CloudModule(private val applicationContext: Context,
                  private val appId: String,
                  private val appToken: String) {

    /**
     * This cloud-side DeviceInfo is passed to every REST API built below, so one component reports
     * a single device identity on all three endpoints.
     */
    @ProximityObserverScope
    @Provides
    fun provideDeviceInfo(): DeviceInfo =
        CommonDeviceInfoProvider().provideGeneralInfo(applicationContext)

    /**
     * The SDK version string is hard-coded here, so it has to be updated by hand.
     * Build.VERSION.RELEASE gives the Android release of the running device.
     */
    @ProximityObserverScope
    @Provides
    fun provideSdkInfo(): SdkInfo =
        SdkInfo("1.0.2", "ProximitySDK", Build.VERSION.RELEASE)

    @ProximityObserverScope
    @Provides
    fun provideAnalyticsCloud(sdkInfo: SdkInfo, deviceInfo: DeviceInfo): AnalyticsCloud {
        // The analytics API uses the same host as the proximity API but has no DeserializerConfig,
        // so it is built with createRestApi's default parsing.
        return EstimoteAnalyticsCloud(createRestApi(
                AnalyticsCloudRestApi::class.java,
                "https://cloud.estimote.com",
                appId,
                appToken,
                sdkInfo,
                deviceInfo))
    }

    @ProximityObserverScope
    @Provides
    fun provideProximityCloud(sdkInfo: SdkInfo, deviceInfo: DeviceInfo): ProximityCloud {
        // The anonymous TypeToken subclass keeps the generic type
        // EstimoteCloudPage<ProximityAttachmentResponse> at runtime despite type erasure. That
        // lets the paged deserializer be registered for exactly that response type.
        return EstimoteProximityCloud(createRestApi(
                ProximityCloudRestApi::class.java,
                "https://cloud.estimote.com",
                appId,
                appToken,
                sdkInfo,
                deviceInfo,
                DeserializerConfig(
                        object : TypeToken<EstimoteCloudPage<ProximityAttachmentResponse>>() {},
                        EstimoteCloudPageDeserializer(ProximityAttachmentResponse::class.java))))
    }

    @ProximityObserverScope
    @Provides
    fun provideSecureCloud(sdkInfo: SdkInfo, deviceInfo: DeviceInfo): SecureCloud<ResolvedEstimoteLocation> {
        // The secure cloud talks to a separate resolver host and registers FrameTypeDeserializer
        // for SecureFrameType values.
        return EstimoteSecureCloud(createRestApi(
                SecureCloudRestApi::class.java,
                "https://resolver.api.estimote.com",
                appId,
                appToken,
                sdkInfo,
                deviceInfo,
                DeserializerConfig(
                        object : TypeToken<SecureFrameType>() {},
                        FrameTypeDeserializer())))
    }

    /**
     * This provider is always part of the graph. NotSecureMonitorModule's override still declares
     * an EstimoteLocationSecurePacketResolver parameter, so Dagger resolves it even when secure
     * monitoring is off. The two durations, 300 s and 30 s, are passed in this fixed order.
     */
    @ProximityObserverScope
    @Provides
    fun provideSecurePacketResolver(secureCloud: SecureCloud<ResolvedEstimoteLocation>) =
        EstimoteLocationSecurePacketResolver(secureCloud, 300, TimeUnit.SECONDS, 30, TimeUnit.SECONDS)
}
