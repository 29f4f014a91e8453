/*
 * Describes a tagged proximity target with string attachments and a device id.
 */
package com.estimote.proximity_sdk.proximity

interface ProximityContext {
    val info: Info
    val tag: String
    val attachments: Map<String, String>

    interface Info {
        val deviceId: String
    }
}
