/*
 * Gson mapping of motion data: a boolean current state, plus Long durations for the current and
 * the previous state.
 */
package com.estimote.proximity_sdk.proximity.cloud.model

import com.google.gson.annotations.SerializedName

data class Motion(
    @SerializedName("current_state")
    val currentState: Boolean,
    @SerializedName("current_state_duration")
    val currentStateDuration: Long,
    @SerializedName("previous_state_duration")
    val previousStateDuration: Long
)
