/*
 * Retrofit endpoint that sends an encrypted frame to the cloud as the ef query parameter and
 * returns the decrypted packet as a Single.
 */
package com.estimote.proximity_sdk.proximity.cloud.rest

import com.estimote.proximity_sdk.internals.proximity.cloud.model.DecryptedSecurePacketResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

internal interface SecureCloudRestApi {

  @GET("v1/decrypt")
  fun decryptSecureFrame(@Query("ef") encryptedData:String): Single<DecryptedSecurePacketResponse>

}
