// Stand-in for the timer type of the internal plugins API: written for this project from its callers.
package com.estimote.internal_plugins_api.common

interface Timer {
    fun currentTimeMillis(): Long
}
