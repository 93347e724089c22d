/*
 * Holds one shared, mutable exit time, 0 until set; @JvmField makes it a plain static field for
 * Java.
 */
package com.android.base.helper

object AppTime {
    @JvmField
    var lastExitTime: Long = 0
}
