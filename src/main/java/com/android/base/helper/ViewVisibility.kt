/*
 * Visibility setters usable on a nullable View; a null receiver does nothing.
 */
package com.android.base.helper

import android.view.View

fun View?.toGone() {
    this?.visibility = View.GONE
}

fun View?.toInvisible() {
    this?.visibility = View.INVISIBLE
}

fun View?.toVisible() {
    this?.visibility = View.VISIBLE
}
