package com.garviren.dwzy.common.helper

/**
 * Hands location fixes to its listeners.
 */
object LocationHelper {
    private val listeners = ArrayList<LocationListener>()

    @JvmStatic
    fun release() {
        listeners.clear()
    }

    interface LocationListener {
        fun onLocation(latitude: Double, longitude: Double, success: Boolean): Boolean
    }
}
