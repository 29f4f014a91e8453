/*
 * Serves proximity zone contexts by combining cloud data with a Room database. Tag lookups go
 * through a repository whose upstream reads device ids from the cloud and whose downstream reads
 * and writes them in the tag table. Those ids then select stored attachments, which are grouped
 * per device and turned into contexts. Attachments reach storage only through init, which replaces
 * the stored attachments with a fresh cloud download, so lookups see whatever the last successful
 * sync wrote.
 */
package com.estimote.proximity_sdk.internals.proximity.repository

import com.estimote.proximity_sdk.api.ProximityZoneContext
import com.estimote.proximity_sdk.internals.proximity.EstimoteProximityZoneContext
import com.estimote.proximity_sdk.internals.proximity.cloud.ProximityCloud
import com.estimote.proximity_sdk.internals.proximity.repository.database.ProximityAttachmentEntity
import com.estimote.proximity_sdk.internals.proximity.repository.database.ProximityRoomDatabase
import com.estimote.proximity_sdk.internals.proximity.repository.database.ProximityTagEntity
import com.estimote.repository_plugin.buildRepository
import com.wafel.skald.api.createLogger
import io.reactivex.Completable
import io.reactivex.Single

internal class CloudAndLocalStorageProximityRepository(private val proximityRoomDatabase: ProximityRoomDatabase,
                                                       private val proximityCloud: ProximityCloud) : ProximityRepository {

    private val logger = createLogger(javaClass)

    /**
     * Maps a tag to the ids of the devices that carry it.
     */
    private val tagRepository = buildRepository<String, List<String>> {
        withUpstream {
            reader { tag ->
                proximityCloud.getDeviceIdsForTag(tag)
                        .doOnSuccess { logger.debug("Fetched ${it.size} devices from cloud for tag $tag") }
                        .doOnError { logger.debug("Unable to fetch devices from cloud for tag $tag") }
            }
            // Answers true for every key without checking anything.
            hasNewDataChecker { Single.just(true) }
        }

        withDownstream {
            // The Single is turned into a Maybe, which here emits either the id list or an error
            // and never completes empty.
            reader { key ->
                proximityRoomDatabase
                        .proximityTagDao
                        .getDeviceIdsForTag(key)
                        .tagsToApiModel()
                        .toMaybe()
                        .doOnSuccess { logger.debug("Read ${it.size} devices from local storage for tag $key") }
                        .doOnError { logger.debug("Unable to read devices from local storage for tag $key") }
            }

            // Each fetched id becomes one tag row; fromAction defers the insert until the
            // Completable is subscribed.
            writer { tag, data ->
                Completable.fromAction {
                    proximityRoomDatabase
                            .proximityTagDao
                            .insertList(data.map { ProximityTagEntity(it, tag) })
                }
            }
        }
    }

    /**
     * Every resolved id yields a context, even with no attachments: ids [x, y] with stored rows
     * only for x give two contexts, and y's has an empty attachment map.
     */
    override fun getContextListForTag(tag: String): Single<List<ProximityZoneContext>> = tagRepository.get(tag)
            .flatMap { devicesIds ->
                proximityRoomDatabase.proximityAttachmentDao
                        .getAllAttachmentsForDeviceIds(devicesIds)
                        .includeDevicesWithoutAttachments(devicesIds)
                        .attachmentsToApiModel(tag)
            }

    /**
     * Fails when subscribed instead of throwing at call time.
     */
    override fun getAllContexts(): Single<List<ProximityZoneContext>> = Single.error(NotImplementedError("Downloading all items is not supported yet."))

    override fun init(): Completable = syncAllAttachmentsWithCloud()

    /**
     * onErrorComplete swallows download and database errors, so init completes even when the sync
     * fails.
     */
    private fun syncAllAttachmentsWithCloud(): Completable = proximityCloud.getAllAttachments()
            .flatMapCompletable { attachments ->
                logger.debug("Downloaded attachments for ${attachments.size} devices.")

                // Flattens each payload into one row per key: device d with {color: red, floor: 2}
                // gives rows (d, color, red) and (d, floor, 2).
                val entities = attachments.flatMap { cloudModel ->
                    cloudModel.payload.map { (key, value) ->
                        ProximityAttachmentEntity(
                                cloudModel.deviceId,
                                key,
                                value
                        )
                    }
                }

                // Clearing before inserting leaves only the freshly downloaded rows, so
                // attachments removed in the cloud also disappear locally.
                val deletedCount = proximityRoomDatabase.proximityAttachmentDao.deleteAll()

                logger.debug("Deleted old attachments for $deletedCount devices.")
                proximityRoomDatabase.proximityAttachmentDao.insertList(entities)
                Completable.complete()
            }
            .onErrorComplete()

    // Devices without any stored attachment are mapped to an empty list
    private fun Single<List<ProximityAttachmentEntity>>.includeDevicesWithoutAttachments(deviceIds: List<String>) = this.map { attachments ->
        val devicesWithAttachments = attachments.groupBy(ProximityAttachmentEntity::deviceIdentifier)
        // Ids with no rows get empty lists: ids [x, y] with rows only for x yield {x: rows, y:
        // []}.
        val devicesWithNoAttachments = (deviceIds - devicesWithAttachments.keys).associateWith { emptyList<ProximityAttachmentEntity>() }
        // Keys cannot clash, since the second map holds only ids missing from the first.
        devicesWithAttachments + devicesWithNoAttachments
    }

    private fun Single<Map<String, List<ProximityAttachmentEntity>>>.attachmentsToApiModel(tag: String) = this.map { devicesMap ->
        devicesMap.map { (deviceIdentifier, attachments) ->
            EstimoteProximityZoneContext(
                    deviceId = deviceIdentifier,
                    tag = tag,
                    attachments = attachments.associate {
                        // If a device has the same key in two rows, associate keeps the value from
                        // the later row.
                        it.key to it.value
                    }
            )
        }
    }

    /**
     * distinct keeps each device id once even when several rows repeat it for this tag.
     */
    private fun Single<List<ProximityTagEntity>>.tagsToApiModel() = this.map { tags ->
        tags.map(ProximityTagEntity::deviceIdentifier)
                .distinct()
    }

}
