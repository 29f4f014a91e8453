// Stand-in for the helper library's pagination (android_ketchup): written for this project from its callers.
package com.estimote.android_ketchup.rx_goodness

import io.reactivex.Observable
import io.reactivex.Single

data class Page<T>(val pageNumber: Int, val pagesTotal: Int, val items: List<T>)

/**
 * Fetches the first page of the range, then each further page up to the last that the first page
 * names (and no further than the range), in order, and gives all their items.
 */
fun <T> paginate(pageRange: IntRange, fetchPage: (Int) -> Single<Page<T>>): Single<List<T>> =
        fetchPage(pageRange.first).flatMap { firstPage ->
            Observable.fromIterable((pageRange.first + 1)..minOf(firstPage.pagesTotal, pageRange.last))
                    .concatMapSingle { fetchPage(it) }
                    .reduce(firstPage.items) { items, page -> items + page.items }
        }
