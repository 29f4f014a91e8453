// Stand-in for the analytics plugin's device info (an analytics service): written for this project
// from its callers.
package com.estimote.analytics_plugin.common

data class DeviceInfo(
        val appPackageName: String,
        val deviceUniqueId: String,
        val deviceModel: String,
        val platform: String)
