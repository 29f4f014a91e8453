/*
 * Contract for turning a scanned secure packet into a resolved value of the type parameter,
 * delivered as one RxJava Single.
 */
package com.estimote.proximity_sdk.proximity.cloud

import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import io.reactivex.Single

internal interface SecureCloud<PACKET_TYPE> {

    fun resolvePacket(packet: EstimoteSecure): Single<PACKET_TYPE>
}
