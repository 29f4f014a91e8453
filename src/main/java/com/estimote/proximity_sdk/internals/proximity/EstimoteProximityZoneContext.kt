/*
 * Immutable data holder that implements ProximityZoneContext with a device id, a tag and string
 * attachments. As a data class, it compares by value.
 */
package com.estimote.proximity_sdk.internals.proximity

import com.estimote.proximity_sdk.api.ProximityZoneContext

internal data class EstimoteProximityZoneContext(

        override val deviceId: String,
        override val tag: String,
        override val attachments: Map<String, String>

) : ProximityZoneContext
