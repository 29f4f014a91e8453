/*
 * Serves proximity contexts for a tag by combining a cloud client with a Room database. init()
 * replaces every stored attachment row with the cloud's full attachment set and never reports
 * failure. getContextListForTag resolves the tag's device ids through a repository whose upstream
 * is the cloud and whose downstream reads and writes the tag table. It then reads those devices'
 * attachments from the database and builds one context per device. Tag lookups only ever see the
 * attachment rows the database holds at that moment, so results depend on whether a sync has
 * already run.
 */
package com.estimote.proximity_sdk.proximity.repository

import com.estimote.proximity_sdk.proximity.EstimoteProximityContext
import com.estimote.proximity_sdk.proximity.ProximityContext
import com.estimote.proximity_sdk.proximity.cloud.ProximityCloud
import com.estimote.proximity_sdk.proximity.repository.database.ProximityAttachmentEntity
import com.estimote.proximity_sdk.proximity.repository.database.ProximityRoomDatabase
import com.estimote.proximity_sdk.proximity.repository.database.ProximityTagEntity
import com.estimote.repository_plugin.buildRepository
import com.wafel.skald.api.createLogger
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Hybrid repository, which integrates remote cloud as well as local on-device storage.
 *
 * On init it fetches all known Context Attachments from the cloud and replaces
 * the ones stored in its local database. When Context Attachments related to a specific Tag
 * are requested, the devices associated with that tag are resolved through the tag repository
 * (cloud fetcher backed by local storage) and their context attachments are read from the local database.
 */
internal class CloudAndLocalStorageProximityRepository(
    private val proximityRoomDatabase: ProximityRoomDatabase,
    private val proximityCloud: ProximityCloud
) : ProximityRepository {

    private val logger = createLogger(javaClass)

    /**
     * Maps a tag string to the device ids carrying it; the fetcher, checker, reader and writer
     * below are its only data sources.
     */
    private val tagRepository = buildRepository<String, List<String>> {
        withUpstream {

            fetcher { tag ->
                proximityCloud.getDeviceIdsForTag(tag)
                    .doOnSuccess { logger.debug("Fetched ${it.size} devices from cloud for tag $tag") }
                    .doOnError { logger.debug("Unable to fetch devices from cloud for tag $tag") }
            }

            // Always reports that new data is available
            hasNewDataChecker { Single.just(true) }
        }

        withDownstream {

            reader { tag ->
                val tags = proximityRoomDatabase.proximityTagDao.getDeviceIdsForTag(tag)
                tags.tagsToApiModel()
                    .toMaybe()
                    .doOnSuccess { logger.debug("Read ${it.size} devices from local storage for tag $tag") }
                    .doOnError { logger.debug("Unable to read devices from local storage for tag $tag") }
            }

            writer { tag, deviceIds ->
                Completable.fromAction {
                    // One row per device id, each paired with the tag; ids ["a","b"] for tag "x"
                    // become rows (a,x) and (b,x).
                    val tagEntities = deviceIds.map { ProximityTagEntity(it, tag) }
                    proximityRoomDatabase.proximityTagDao.insertList(tagEntities)
                }
            }
        }
    }

    override fun getContextListForTag(tag: String): Single<List<ProximityContext>> {
        // The database read runs only after the device ids arrive, so an error from the tag
        // repository reaches the caller unchanged.
        return tagRepository.get(tag)
            .flatMap { deviceIds ->
                proximityRoomDatabase.proximityAttachmentDao
                    .getAllAttachmentsForDeviceIds(deviceIds)
                    .attachmentsToApiModel(tag)
                    .doOnSuccess {
                        logger.debug("Converted attachments: ${it.joinToString { "${it.info.deviceId}: ${it.tag}" }} ")
                    }
            }
    }

    override fun init(): Completable {
        return syncAllAttachmentsWithCloud()
    }

    override fun getAllContexts(): Single<List<ProximityContext>> {
        // The error is delivered inside the Single rather than thrown, so callers see it only on
        // subscription.
        return Single.error<List<ProximityContext>>(
            NotImplementedError("Downloading all items is not supported yet.")
        )
    }

    private fun syncAllAttachmentsWithCloud(): Completable {
        // Because of onErrorComplete below, any failure, whether in the download or in the
        // database calls, still ends in completion.
        return proximityCloud.getAllAttachments()
            .flatMapCompletable { attachmentModels ->

                logger.debug("Downloaded attachments for ${attachmentModels.size} devices.")

                // Flattens each device's payload map into rows; device d1 with {a:1, b:2} yields
                // two rows, and a device with an empty payload yields none.
                val entities = attachmentModels.flatMap { cloudModel ->
                    cloudModel.payload.map { attachment ->
                        ProximityAttachmentEntity(
                            cloudModel.deviceId,
                            attachment.key,
                            attachment.value
                        )
                    }
                }

                // Old rows are deleted only after the download has succeeded, so a failed download
                // leaves them in place.
                val deletedCount = proximityRoomDatabase.proximityAttachmentDao.deleteAll()
                logger.debug("Deleted old attachments for $deletedCount devices.")

                proximityRoomDatabase.proximityAttachmentDao.insertList(entities)

                Completable.complete()
            }
            .onErrorComplete()
    }

    private fun Single<List<ProximityAttachmentEntity>>.attachmentsToApiModel(
        tag: String
    ): Single<List<ProximityContext>> {
        return this.map {
            // Rows (d1,a,1), (d2,a,3), (d1,b,2) become contexts d1 {a:1, b:2} and d2 {a:3}, each
            // with the requested tag. A repeated key for one device keeps its last value, and an
            // empty row list gives an empty result.
            it.groupBy(
                { it.deviceIdentifier },
                { it.key to it.value })
                .map {
                    EstimoteProximityContext(
                        info = EstimoteProximityContext.Info(it.key),
                        tag = tag,
                        attachments = it.value.toMap()
                    )
                }
        }
    }

    private fun Single<List<ProximityTagEntity>>.tagsToApiModel(): Single<List<String>> {
        return this.map {
            // distinct keeps the first occurrence of each id, so a device tagged twice is looked
            // up once.
            it.map {
                it.deviceIdentifier
            }.distinct()
        }
    }
}
