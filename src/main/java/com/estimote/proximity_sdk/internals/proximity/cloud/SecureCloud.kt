/*
 * Contract for asynchronously turning a scanned secure packet into a resolved value of the given
 * type.
 */
package com.estimote.proximity_sdk.internals.proximity.cloud

import com.estimote.internal_plugins_api.scanning.EstimoteSecure
import io.reactivex.Single

internal interface SecureCloud<PACKET_TYPE> {
  fun resolvePacket(packet: EstimoteSecure): Single<PACKET_TYPE>
}
