/*
 * Checks ProximityRepository as built from RepositoryModule and CloudModule against the cloud from
 * startCloud. sync runs init, and contexts reads the devices of a tag with their attachments; both
 * run on the io scheduler with blocking waits. The tests cover replacing local data on sync,
 * reading locally when the cloud is down, and fetching every attachments page.
 */
package com.estimote.proximity_sdk.internals.proximity.repository

import android.content.Context
import com.estimote.cloud_plugin.standin.StandInCloudServer
import com.estimote.proximity_sdk.internals.dagger.CloudModule
import com.estimote.proximity_sdk.internals.dagger.RepositoryModule
import com.estimote.proximity_sdk.startCloud
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CloudAndLocalStorageProximityRepositoryTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val cloud: StandInCloudServer = startCloud()

    private fun repository(): ProximityRepository {
        val cloudModule = CloudModule(context, "app", "token")
        return RepositoryModule(context).run {
            provideProximityRepository(provideProximityRoomDatabase(),
                    cloudModule.provideProximityCloud(cloudModule.provideSdkInfo(), cloudModule.provideDeviceInfo()))
        }
    }

    // The database refuses the main thread, which is the test's thread under Robolectric.
    private fun ProximityRepository.contexts(tag: String) =
            getContextListForTag(tag).subscribeOn(Schedulers.io()).blockingGet().associate { it.deviceId to it.attachments }

    /**
     * blockingAwait rethrows a failed init, so a sync that returns means init completed.
     */
    private fun ProximityRepository.sync() = init().subscribeOn(Schedulers.io()).blockingAwait()

    @After
    fun tearDown() {
        // One test stops the cloud itself, so a failure in stopping it again is ignored.
        runCatching { cloud.stop() }
    }

    @Test
    fun syncReplacesTheLocalAttachmentsWithTheCloudOnes() {
        val repository = repository()
        repository.sync()
        assertEquals(mapOf("b1" to mapOf("desk" to "mine"), "b2" to mapOf("desk" to "yours")), repository.contexts("desk"))

        cloud.attachments["b1"] = mapOf("desk" to "ours", "floor" to "2")
        cloud.attachments.remove("b2")
        repository.sync()

        // b2 lost its attachments in the cloud, yet it still belongs to desk, now with an empty
        // map: the local copy was replaced, not merged.
        assertEquals(mapOf("b1" to mapOf("desk" to "ours", "floor" to "2"), "b2" to emptyMap<String, String>()), repository.contexts("desk"))
    }

    @Test
    fun tagDevicesAndAttachmentsAreReadLocallyWhenTheCloudFails() {
        cloud.tags["door"] = listOf("b1")
        val repository = repository()
        repository.sync()
        // Reading desk and door while the cloud is up is expected to leave them stored locally for
        // the reads after it stops.
        repository.contexts("desk")
        repository.contexts("door")
        cloud.stop()

        // With the cloud stopped, sync must still complete rather than throw.
        repository.sync()

        assertEquals(mapOf("b1" to mapOf("desk" to "mine"), "b2" to mapOf("desk" to "yours")), repository.contexts("desk"))
        assertEquals(mapOf("b1" to mapOf("desk" to "mine")), repository.contexts("door"))
        // A tag never read and unknown to the cloud gives an empty map rather than an error.
        assertEquals(emptyMap<String, Map<String, String>>(), repository.contexts("hall"))
    }

    @Test
    fun attachmentsOfEveryPageAreSynced() {
        (1..150).forEach { cloud.attachments["d$it"] = mapOf("n" to "$it") }
        cloud.tags["many"] = listOf("d1", "d150")
        val repository = repository()

        repository.sync()

        assertEquals(mapOf("d1" to mapOf("n" to "1"), "d150" to mapOf("n" to "150")), repository.contexts("many"))
        // 150 devices fill exactly two pages, asked for in order as page 1 and page 2.
        assertEquals(listOf("1", "2"), cloud.requests.filter { it.path == "v3/attachments" }.map { it.query["page"] })
    }
}
