// Stand-in for the cloud plugin's device info provider (a cloud client): written for this project
// from its callers.
package com.estimote.cloud_plugin.common.info

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.estimote.cloud_plugin.api.DeviceInfo

class CommonDeviceInfoProvider {

    fun provideGeneralInfo(context: Context): DeviceInfo = DeviceInfo(
            context.packageName,
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "",
            Build.MODEL ?: "",
            "Android ${Build.VERSION.RELEASE}")
}
