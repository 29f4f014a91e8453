// Stand-in for the cloud plugin's page model (a cloud client): written for this project from its callers.
package com.estimote.cloud_plugin.common.model

import com.google.gson.annotations.SerializedName

data class EstimoteCloudPage<T>(
        @SerializedName("data") val data: T,
        @SerializedName("meta") val meta: Meta) {

    data class Meta(
            @SerializedName("page") val pageNumber: Int,
            @SerializedName("total_count") val totalItemCount: Int)
}
