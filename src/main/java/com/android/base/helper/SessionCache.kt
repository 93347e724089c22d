package com.android.base.helper

/**
 * Values kept for the current session only, in memory.
 */
class SessionCache private constructor() {
    /**
     * Kept in memory only, so a new process starts empty.
     */
    private val values = HashMap<String, Any?>()

    fun clear() {
        values.clear()
    }

    companion object {
        private val INSTANCE = SessionCache()

        @JvmStatic
        fun getInstance(): SessionCache = INSTANCE
    }
}
