/*
 * Gson mapping of a proximity tag as its list of device identifier strings, read from the
 * identifiers key.
 */
package com.estimote.proximity_sdk.internals.proximity.cloud.model

import com.google.gson.annotations.SerializedName

internal class ProximityTagCloudModel(
    @SerializedName("identifiers")
    val deviceIds: List<String>
)
