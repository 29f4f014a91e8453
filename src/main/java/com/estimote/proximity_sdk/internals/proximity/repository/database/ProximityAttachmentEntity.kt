package com.estimote.proximity_sdk.internals.proximity.repository.database

/**
 * A row of proximity_attachments: `device_id`, `attachment_key` and `attachment_value`, which
 * together form the primary key. A device has one row per attachment entry.
 */
internal data class ProximityAttachmentEntity(
        val deviceIdentifier: String,
        val key: String,
        val value: String
)
