/*
 * Checks how secure packets become locations. The first test puts
 * EstimoteLocationSecurePacketResolver over CountingSecureCloud, which logs the first payload byte
 * of every packet it is asked to resolve and fails for FAILING. It uses real sleeps to watch
 * cached answers expire. The second test asks the cloud built by CloudModule to resolve three
 * payloads of different frame kinds.
 */
package com.estimote.proximity_sdk.internals.proximity.cloud

import com.estimote.cloud_plugin.standin.StandInCloudServer.SecurePayload
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import com.estimote.proximity_sdk.eventually
import com.estimote.proximity_sdk.internals.dagger.CloudModule
import com.estimote.proximity_sdk.internals.exception.WrongFrameTypeException
import com.estimote.proximity_sdk.internals.proximity.cloud.model.ResolvedEstimoteLocation
import com.estimote.proximity_sdk.internals.proximity.cloud.resolver.EstimoteLocationSecurePacketResolver
import com.estimote.proximity_sdk.startCloud
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SecurePacketResolvingTest {

    private class CountingSecureCloud : SecureCloud<ResolvedEstimoteLocation> {
        val asked = CopyOnWriteArrayList<Byte>()

        override fun resolvePacket(packet: EstimoteSecure): Single<ResolvedEstimoteLocation> {
            asked += packet.payload[0]
            if (packet.payload[0] == FAILING) return Single.error(WrongFrameTypeException("not a location"))
            return Single.just(object : ResolvedEstimoteLocation {
                // The device id is built from the payload byte, so byte 1 resolves to b1 and byte
                // 2 to b2.
                override val deviceId = "b${packet.payload[0]}"
                override val channel = 37
                override val protocolVersion = 1
                override val measuredPower = -60
            })
        }
    }

    @Test
    fun resolvedPayloadsAreCachedAndFailedOnesRetriedLater() {
        val cloud = CountingSecureCloud()
        val packets = PublishSubject.create<EstimoteSecure>()
        val locations = CopyOnWriteArrayList<EstimoteLocation>()
        // The expectations below make 600 ms how long a resolved payload is reused, and 200 ms how
        // long a failed one is not asked again.
        EstimoteLocationSecurePacketResolver(cloud, 600, TimeUnit.MILLISECONDS, 200, TimeUnit.MILLISECONDS)
                .resolveEstimoteLocation(packets)
                .subscribe { locations += it }

        // Trace: 1 is asked once and its location is sent twice, FAILING is asked once and sends
        // nothing, and 2 is asked once. Each location joins the resolved fields with the packet's
        // own -70.
        listOf<Byte>(1, 1, FAILING, FAILING, 2).forEach { packets.onNext(EstimoteSecure(byteArrayOf(it), -70)) }
        assertEquals(listOf<Byte>(1, FAILING, 2), cloud.asked)
        assertEquals(listOf(EstimoteLocation("b1", 37, 1, -60, -70), EstimoteLocation("b1", 37, 1, -60, -70),
                EstimoteLocation("b2", 37, 1, -60, -70)), locations)

        // At about 300 ms the failure has expired but the answer for 1 has not, so only FAILING is
        // asked again.
        Thread.sleep(300)
        listOf<Byte>(1, FAILING).forEach { packets.onNext(EstimoteSecure(byteArrayOf(it), -70)) }
        assertEquals(listOf<Byte>(1, FAILING, 2, FAILING), cloud.asked)

        // At about 700 ms the 600 ms for payload 1 has passed as well, so it is asked again.
        Thread.sleep(400)
        packets.onNext(EstimoteSecure(byteArrayOf(1), -70))
        assertEquals(listOf<Byte>(1, FAILING, 2, FAILING, 1), cloud.asked)
    }

    @Test
    fun onlyLocationFramesResolve() {
        val server = startCloud()
        // The capital L in Location is expected to resolve all the same, while the connectivity
        // and telemetry frames must fail with WrongFrameTypeException.
        server.securePayloads["01"] = SecurePayload("b1", "Location", -61)
        server.securePayloads["02"] = SecurePayload("b2", "connectivity", -60)
        server.securePayloads["03"] = SecurePayload("b3", "telemetry", -60)
        val module = CloudModule(RuntimeEnvironment.getApplication(), "app", "token")
        val secureCloud = module.provideSecureCloud(module.provideSdkInfo(), module.provideDeviceInfo())
        val results = CopyOnWriteArrayList<Any>()

        (1..3).forEach { id -> secureCloud.resolvePacket(EstimoteSecure(byteArrayOf(id.toByte()), -70)).subscribe({ results += it.deviceId }, { results += it }) }
        eventually { results.size == 3 }
        server.stop()

        assertTrue(results.contains("b1"))
        assertEquals(2, results.count { it is WrongFrameTypeException })
    }

    private companion object {
        const val FAILING: Byte = 9
    }
}
