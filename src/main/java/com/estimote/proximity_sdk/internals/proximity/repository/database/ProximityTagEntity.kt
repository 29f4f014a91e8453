package com.estimote.proximity_sdk.internals.proximity.repository.database

/** A row of proximity_tags: `device_id` and `tag`, together the primary key. */
internal data class ProximityTagEntity(
        val deviceIdentifier: String,
        val tag: String
)
