/*
 * Resolves an encrypted secure packet by sending its payload, hex-encoded, to the cloud decryption
 * endpoint. Only a LOCATION frame is accepted, and any other frame type fails the Single with
 * WrongFrameTypeException. The request runs on the io scheduler, and its result arrives on the
 * Android main thread.
 */
package com.estimote.proximity_sdk.internals.proximity.cloud

import com.estimote.android_ketchup.kotlin_goodness.toHexString
import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import com.estimote.proximity_sdk.internals.exception.WrongFrameTypeException
import com.estimote.proximity_sdk.internals.proximity.cloud.model.DecryptedSecurePacket
import com.estimote.proximity_sdk.internals.proximity.cloud.model.ResolvedEstimoteLocation
import com.estimote.proximity_sdk.internals.proximity.cloud.model.SecureFrameType
import com.estimote.proximity_sdk.internals.proximity.cloud.rest.SecureCloudRestApi
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class EstimoteSecureCloud(private val api: SecureCloudRestApi) : SecureCloud<ResolvedEstimoteLocation> {
  override fun resolvePacket(packet: EstimoteSecure): Single<ResolvedEstimoteLocation> =
      api.decryptSecureFrame(packet.payload.toHexString())
          .doOnSuccess { decryptedSecurePacket ->
            if (decryptedSecurePacket.decryptedSecurePacket.frameType != SecureFrameType.LOCATION) {
              // Throwing inside doOnSuccess makes RxJava deliver the exception as the Single's
              // error, so map never runs for non-location frames.
              throw WrongFrameTypeException("Wrong frame type for resolved secure packet: " +
                  "${decryptedSecurePacket.decryptedSecurePacket.frameType}")
            }
          }
          .map { it.decryptedSecurePacket.toResolvedEstimoteLocation() }
          .executeInBackground()
          .notifyOnMainThread()

  private fun DecryptedSecurePacket.toResolvedEstimoteLocation(): ResolvedEstimoteLocation =
      object : ResolvedEstimoteLocation {
        override val channel: Int = this@toResolvedEstimoteLocation.channel
        override val deviceId: String = this@toResolvedEstimoteLocation.deviceId
        override val measuredPower: Int = this@toResolvedEstimoteLocation.measuredPower
        // Scales the version by ten and truncates it, so 1.2 becomes 12.
        override val protocolVersion: Int = (this@toResolvedEstimoteLocation.protocolVersion * 10).toInt()
      }

  private fun <T> Single<T>.executeInBackground(): Single<T> = subscribeOn(Schedulers.io())

  private fun <T> Single<T>.notifyOnMainThread(): Single<T> = observeOn(AndroidSchedulers.mainThread())
}
