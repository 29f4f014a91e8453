// Stand-in for the cached repository plugin: written for this project from its callers.
// get(key) asks the upstream when its checker says there is new data, writes what it gives to
// the downstream and returns it; when the upstream fails, or has nothing new, it reads the downstream.
package com.estimote.repository_plugin

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class Repository<KEY, DATA> internal constructor(
        private val upstreamReader: (KEY) -> Single<DATA>,
        private val hasNewDataChecker: (KEY) -> Single<Boolean>,
        private val downstreamReader: (KEY) -> Maybe<DATA>,
        private val downstreamWriter: (KEY, DATA) -> Completable) {

    fun get(key: KEY): Single<DATA> =
            hasNewDataChecker(key)
                    .onErrorReturnItem(true)
                    .flatMap { hasNewData ->
                        if (hasNewData) fetchAndStore(key).onErrorResumeNext(downstreamReader(key).toSingle())
                        else downstreamReader(key).switchIfEmpty(fetchAndStore(key))
                    }

    private fun fetchAndStore(key: KEY): Single<DATA> =
            upstreamReader(key).flatMap { data -> downstreamWriter(key, data).toSingleDefault(data) }
}

class RepositoryBuilder<KEY, DATA> {
    private lateinit var upstreamReader: (KEY) -> Single<DATA>
    private var hasNewDataChecker: (KEY) -> Single<Boolean> = { Single.just(true) }
    private lateinit var downstreamReader: (KEY) -> Maybe<DATA>
    private lateinit var downstreamWriter: (KEY, DATA) -> Completable

    inner class Upstream {
        fun reader(read: (KEY) -> Single<DATA>) {
            upstreamReader = read
        }

        fun hasNewDataChecker(check: (KEY) -> Single<Boolean>) {
            hasNewDataChecker = check
        }
    }

    inner class Downstream {
        fun reader(read: (KEY) -> Maybe<DATA>) {
            downstreamReader = read
        }

        fun writer(write: (KEY, DATA) -> Completable) {
            downstreamWriter = write
        }
    }

    fun withUpstream(configure: Upstream.() -> Unit) = Upstream().configure()

    fun withDownstream(configure: Downstream.() -> Unit) = Downstream().configure()

    internal fun build() = Repository(upstreamReader, hasNewDataChecker, downstreamReader, downstreamWriter)
}

fun <KEY, DATA> buildRepository(configure: RepositoryBuilder<KEY, DATA>.() -> Unit): Repository<KEY, DATA> =
        RepositoryBuilder<KEY, DATA>().apply(configure).build()
