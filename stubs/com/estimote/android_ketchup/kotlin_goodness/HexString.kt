// Stand-in for the helper library's hex formatting (android_ketchup): written for this project from its callers.
package com.estimote.android_ketchup.kotlin_goodness

fun ByteArray.toHexString(): String = joinToString("") { "%02x".format(it) }
