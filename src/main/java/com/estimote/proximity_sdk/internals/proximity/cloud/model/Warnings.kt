/*
 * Gson mapping of two boolean warning flags, read from the application_error and rtc_error JSON
 * keys.
 */
package com.estimote.proximity_sdk.internals.proximity.cloud.model

import com.google.gson.annotations.SerializedName

data class Warnings(
    @SerializedName("application_error")
    val applicationError: Boolean,
    @SerializedName("rtc_error")
    val rtcError: Boolean
)
