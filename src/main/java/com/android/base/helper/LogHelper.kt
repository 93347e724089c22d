package com.android.base.helper

import android.util.Log

/**
 * The app's log: log and trace print only while enabled, error always.
 */
object LogHelper {
    private const val TAG = "LogHelper"
    /**
     * Off by default, so log and trace print nothing until setEnabled(true).
     */
    private var enabled = false

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    @JvmStatic
    fun log(vararg msg: Any?) {
        if (enabled) Log.d(TAG, msg.joinToString(" "))
    }

    @JvmStatic
    fun trace(vararg msg: Any?) {
        if (enabled) Log.v(TAG, msg.joinToString(" "))
    }

    @JvmStatic
    fun error(tag: String, vararg msg: Any?) {
        // tag is put into the text; every line logs under the tag LogHelper.
        Log.e(TAG, tag + " " + msg.joinToString(" "))
    }
}
