/*
 * A callback handed one value of type T; Kotlin lambdas convert to it.
 */
package com.android.base.common

fun interface ValueCallback<T> {
    fun back(t: T)
}
