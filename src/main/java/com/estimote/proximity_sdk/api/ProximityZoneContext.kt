package com.estimote.proximity_sdk.api

/**
 * Represents devices that are in range of the zone.
 *
 * You can use this object to extract the information about the device such as tag and attachments.
 */
interface ProximityZoneContext {

    /**
     * @return deviceId - the identifier of the beacon.
     */
    val deviceId: String

    /**
     * Name of the tag associated with this device.
     */
    val tag: String

    /**
     * @return attachments for the device.
     */
    val attachments: Map<String, String>
}
