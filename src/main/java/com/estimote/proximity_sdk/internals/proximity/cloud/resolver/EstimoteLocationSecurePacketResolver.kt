/*
 * Turns a stream of Secure packets into location packets, and asks the SecureCloud only about
 * payloads whose cached answer is missing or expired. The cache is keyed by the payload's hex
 * string and is the only shared state. It is written from the cloud call's success or error path
 * and read for every new packet, and it is a ConcurrentHashMap.
 */
package com.estimote.proximity_sdk.internals.proximity.cloud.resolver

import com.estimote.android_ketchup.kotlin_goodness.toHexString
import com.estimote.internal_plugins_api.scanning.EstimoteLocation
import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import com.estimote.proximity_sdk.internals.proximity.cloud.SecureCloud
import com.estimote.proximity_sdk.internals.proximity.cloud.model.ResolvedEstimoteLocation
import com.wafel.skald.api.createLogger
import io.reactivex.Maybe
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Resolves Secure packets into locations through the [SecureCloud].
 *
 * A resolved payload is kept for the cache time, so the same payload heard again is answered
 * without asking the cloud. A payload the cloud could not resolve is not asked about again until
 * the retry time has passed. Failures give no location and do not end the stream.
 */
internal class EstimoteLocationSecurePacketResolver(
        private val secureCloud: SecureCloud<ResolvedEstimoteLocation>,
        cacheTimeValue: Long,
        cacheTimeUnit: TimeUnit,
        retryTimeValue: Long,
        retryTimeUnit: TimeUnit) {

    /**
     * A null location marks a failed resolution; validUntilMillis is an absolute wall-clock time,
     * now plus the cache time or the retry time.
     */
    private class CacheEntry(val location: ResolvedEstimoteLocation?, val validUntilMillis: Long)

    private val logger = createLogger(javaClass)
    private val cacheTimeMillis = cacheTimeUnit.toMillis(cacheTimeValue)
    private val retryTimeMillis = retryTimeUnit.toMillis(retryTimeValue)
    private val cache = ConcurrentHashMap<String, CacheEntry>()

    /**
     * Only the device identity comes from the cache or the cloud. The RSSI is taken from each
     * packet, so repeats of a cached payload still report their own signal strength. flatMapMaybe
     * does not keep packet order.
     */
    fun resolveEstimoteLocation(securePackets: Observable<EstimoteSecure>): Observable<EstimoteLocation> =
            securePackets.flatMapMaybe { packet ->
                resolve(packet).map { it.toEstimoteLocation(packet.rssi) }
            }

    private fun resolve(packet: EstimoteSecure): Maybe<ResolvedEstimoteLocation> {
        val payload = packet.payload.toHexString()
        val cached = cache[payload]
        // Validity is strict: an entry valid until 60000 is reused when the clock reads 59999 and
        // refetched at 60000. Expired entries stay in the map until they are overwritten.
        if (cached != null && cached.validUntilMillis > System.currentTimeMillis()) {
            return cached.location?.let { Maybe.just(it) } ?: Maybe.empty()
        }
        return secureCloud.resolvePacket(packet)
                .doOnSuccess { cache[payload] = CacheEntry(it, System.currentTimeMillis() + cacheTimeMillis) }
                .toMaybe()
                .onErrorResumeNext { error: Throwable ->
                    logger.warn("Unable to resolve Secure packet $payload: ${error.message}")
                    // Until the retry time passes, this payload resolves to empty without another
                    // cloud call, and the stream goes on.
                    cache[payload] = CacheEntry(null, System.currentTimeMillis() + retryTimeMillis)
                    Maybe.empty()
                }
    }

    private fun ResolvedEstimoteLocation.toEstimoteLocation(rssi: Int) =
            EstimoteLocation(deviceId, channel, protocolVersion, measuredPower, rssi)
}
