/*
 * Lists three secure frame kinds, LOCATION, CONNECTIVITY and UNKNOWN, as plain constants with no
 * fields or methods.
 */
package com.estimote.proximity_sdk.proximity.cloud.model

internal enum class SecureFrameType {
    LOCATION,
    CONNECTIVITY,
    UNKNOWN
}
