/*
 * Gson maps the snake_case JSON keys onto one boolean state and two Long durations.
 */
package com.estimote.proximity_sdk.internals.proximity.cloud.model

import com.google.gson.annotations.SerializedName

data class Motion(
    @SerializedName("current_state") val currentState: Boolean,
    @SerializedName("current_state_duration") val currentStateDuration: Long,
    @SerializedName("previous_state_duration") val previousStateDuration: Long
)
