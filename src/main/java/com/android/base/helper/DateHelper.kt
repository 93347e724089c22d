package com.android.base.helper

import java.util.TimeZone

class DateHelper private constructor() {
    /**
     * Today as a day number: whole days since the epoch in the local time zone.
     */
    fun today(): Int {
        val now = System.currentTimeMillis()
        // The zone offset is added first, so days turn at local midnight. For example, 20:00 UTC
        // in UTC+8 counts as the next day.
        return ((now + TimeZone.getDefault().getOffset(now)) / DAY_MS).toInt()
    }

    companion object {
        private const val DAY_MS = 24L * 60 * 60 * 1000
        private val INSTANCE = DateHelper()

        @JvmStatic
        fun get(): DateHelper = INSTANCE
    }
}
