/*
 * Adapts a Kotlin function into an RxJava Consumer that forwards each value.
 */
package com.estimote.proximity_sdk.proximity

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T: Any>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(value: T) {
        function(value)
    }
}
