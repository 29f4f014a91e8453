// Stand-in for the cloud plugin's client API (a cloud client): written for this project from its
// callers, on real Retrofit, OkHttp and Gson. The system property "cloud_plugin.base_url", when
// set, points every base URL at another server (a server on this machine in runs and tests).
package com.estimote.cloud_plugin.api

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.reflect.TypeToken
import okhttp3.Credentials
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

const val BASE_URL_PROPERTY = "cloud_plugin.base_url"

data class SdkInfo(val version: String, val name: String, val osVersion: String)

data class DeviceInfo(
        val appPackageName: String,
        val deviceUniqueId: String,
        val deviceModel: String,
        val platform: String)

class DeserializerConfig<T>(val typeToken: TypeToken<T>, val deserializer: JsonDeserializer<T>)

fun <T> createRestApi(restApi: Class<T>,
                      baseUrl: String,
                      appId: String,
                      appToken: String,
                      sdkInfo: SdkInfo,
                      deviceInfo: DeviceInfo,
                      vararg deserializers: DeserializerConfig<*>): T {
    val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder()
                        .header("Authorization", Credentials.basic(appId, appToken))
                        .header("User-Agent", "${sdkInfo.name}/${sdkInfo.version} (${deviceInfo.platform} ${sdkInfo.osVersion}; " +
                                "${deviceInfo.deviceModel}; ${deviceInfo.appPackageName})")
                        .build())
            }
            .build()
    val gson = GsonBuilder()
            .apply { deserializers.forEach { registerTypeAdapter(it.typeToken.type, it.deserializer) } }
            .create()
    return Retrofit.Builder()
            .baseUrl((System.getProperty(BASE_URL_PROPERTY) ?: baseUrl).trimEnd('/') + "/")
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(restApi)
}
