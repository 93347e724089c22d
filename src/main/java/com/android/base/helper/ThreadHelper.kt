/*
 * True when the calling thread's Looper is the main Looper, that is, on the main thread.
 */
package com.android.base.helper

import android.os.Looper

object ThreadHelper {
    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}
