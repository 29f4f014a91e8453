/*
 * Gson-mapped wrapper that reads the decrypted secure packet from the response's data key.
 */
package com.estimote.proximity_sdk.internals.proximity.cloud.model

import com.google.gson.annotations.SerializedName

internal data class DecryptedSecurePacketResponse(
    @SerializedName("data")
    val decryptedSecurePacket: DecryptedSecurePacket
)
