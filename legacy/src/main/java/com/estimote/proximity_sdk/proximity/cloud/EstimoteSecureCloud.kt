/*
 * Resolves a scanned secure packet into a location. The packet payload is sent as a hex string to
 * the REST API for decryption. Any decrypted packet whose frame type is not LOCATION is rejected,
 * and the rest are mapped to an anonymous ResolvedEstimoteLocation. The request runs on the IO
 * scheduler, and results and errors are delivered on the Android main thread.
 */
package com.estimote.proximity_sdk.proximity.cloud

import com.estimote.android_ketchup.kotlin_goodness.toHexString
import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import com.estimote.proximity_sdk.exception.WrongFrameTypeException
import com.estimote.proximity_sdk.proximity.cloud.model.DecryptedSecurePacket
import com.estimote.proximity_sdk.proximity.cloud.model.ResolvedEstimoteLocation
import com.estimote.proximity_sdk.proximity.cloud.model.SecureFrameType
import com.estimote.proximity_sdk.proximity.cloud.rest.SecureCloudRestApi
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class EstimoteSecureCloud(private val api: SecureCloudRestApi) : SecureCloud<ResolvedEstimoteLocation> {

    override fun resolvePacket(packet: EstimoteSecure): Single<ResolvedEstimoteLocation> =
        api.decryptSecureFrame(encryptedData = packet.payload.toHexString())
            .doOnSuccess {
                // Throwing inside doOnSuccess turns the success into an error signal, so
                // subscribers get WrongFrameTypeException instead of a location and the map step
                // below never runs.
                if (it.decryptedSecurePacket.frameType != SecureFrameType.LOCATION) {
                    throw WrongFrameTypeException("Wrong frame type for resolved secure packet: ${it.decryptedSecurePacket.frameType}")
                }
            }
            .map { toResolvedEstimoteLocation(it.decryptedSecurePacket) }
            .executeInBackground()
            .notifyOnMainThread()

    private fun toResolvedEstimoteLocation(decryptedSecurePacket: DecryptedSecurePacket): ResolvedEstimoteLocation =
        object : ResolvedEstimoteLocation {
            override val deviceId: String = decryptedSecurePacket.deviceId

            override val channel: Int = decryptedSecurePacket.channel

            // The decrypted version is multiplied by ten and then truncated by toInt, so a version
            // of 1.5 becomes 15.
            override val protocolVersion: Int = (decryptedSecurePacket.protocolVersion * 10).toInt()

            override val measuredPower: Int = decryptedSecurePacket.measuredPower
        }

    /**
     * subscribeOn moves the upstream API call onto the IO scheduler, wherever in the chain this is
     * applied.
     */
    private fun <T> Single<T>.executeInBackground() = subscribeOn(Schedulers.io())

    private fun <T> Single<T>.notifyOnMainThread() = this.observeOn(AndroidSchedulers.mainThread())
}
