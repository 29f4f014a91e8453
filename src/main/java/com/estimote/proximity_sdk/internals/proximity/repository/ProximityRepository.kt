/*
 * Reactive source of zone contexts: init as a Completable, then the contexts of one tag or of
 * every tag as Singles.
 */
package com.estimote.proximity_sdk.internals.proximity.repository

import com.estimote.proximity_sdk.api.ProximityZoneContext
import io.reactivex.Completable
import io.reactivex.Single

internal interface ProximityRepository {

    fun init(): Completable

    fun getContextListForTag(tag: String): Single<List<ProximityZoneContext>>

    fun getAllContexts(): Single<List<ProximityZoneContext>>
}
