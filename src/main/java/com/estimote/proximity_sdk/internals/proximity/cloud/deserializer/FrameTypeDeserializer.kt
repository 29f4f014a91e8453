/*
 * Gson deserializer that turns the frame_type string into a SecureFrameType constant.
 */
package com.estimote.proximity_sdk.internals.proximity.cloud.deserializer

import com.estimote.proximity_sdk.internals.proximity.cloud.model.SecureFrameType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads the frame type of a decrypted Secure packet, as the cloud names it in any letter case.
 * A name this SDK does not know becomes [SecureFrameType.UNKNOWN].
 */
internal class FrameTypeDeserializer : JsonDeserializer<SecureFrameType> {

    /**
     * Scans the constants in declaration order and returns the first whose name matches ignoring
     * case; json.asString is read once for each constant compared.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SecureFrameType =
            SecureFrameType.values().firstOrNull { it.name.equals(json.asString, ignoreCase = true) }
                    ?: SecureFrameType.UNKNOWN
}
