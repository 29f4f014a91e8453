package com.estimote.proximity_sdk.internals.proximity.repository.database

/** A row of proximity_tags: `device_id` (the primary key) and `tag`. */
internal data class ProximityTagEntity(
        val deviceIdentifier: String,
        val tag: String
)
