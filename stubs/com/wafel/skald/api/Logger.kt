// Stand-in for the skald logging library: written for this project from its callers, logging to android.util.Log.
package com.wafel.skald.api

import android.util.Log

class SkaldLogger(private val tag: String) {
    fun debug(message: String) {
        Log.d(tag, message)
    }

    fun warn(message: String) {
        Log.w(tag, message)
    }
}

fun createLogger(loggedClass: Class<*>): SkaldLogger = SkaldLogger(loggedClass.simpleName)
