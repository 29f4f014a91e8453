/*
 * Gson wrapper whose data key holds one proximity tag model, that is, its identifiers list.
 */
package com.estimote.proximity_sdk.internals.proximity.cloud.model

import com.google.gson.annotations.SerializedName

internal class ProximityTagResponseCloudModel(
    @SerializedName("data")
    val data: ProximityTagCloudModel
)
