/*
 * Retrofit interface that sends encrypted frame data as the "ef" query parameter and emits the
 * decrypted response once.
 */
package com.estimote.proximity_sdk.internals.proximity.cloud.rest

import com.estimote.proximity_sdk.internals.proximity.cloud.model.DecryptedSecurePacketResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

internal interface SecureCloudRestApi {

    @GET("v1/decrypt")
    fun decryptSecureFrame(
            @Query("ef") encryptedData: String
    ): Single<DecryptedSecurePacketResponse>

}
