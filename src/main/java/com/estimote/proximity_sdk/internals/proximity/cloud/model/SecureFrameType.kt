/*
 * Lists the kinds a secure frame can be classified as.
 */
package com.estimote.proximity_sdk.internals.proximity.cloud.model

enum class SecureFrameType {
    LOCATION, CONNECTIVITY, UNKNOWN
}
