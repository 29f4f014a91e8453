package com.estimote.proximity_sdk.api

/**
 * Represents Estimote Cloud credentials.
 *
 * Obtain the App ID and App Token from the settings of an app created in Estimote Cloud.
 *
 * @param appId Estimote Cloud App ID
 * @param appToken Estimote Cloud App Token
 */
data class EstimoteCloudCredentials(
        val appId: String,
        val appToken: String
)
