/*
 * A no-argument callback; as a fun interface, Kotlin lambdas convert to it.
 */
package com.android.base.common

fun interface Callback {
    fun call()
}
