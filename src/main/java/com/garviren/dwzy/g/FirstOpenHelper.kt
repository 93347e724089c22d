/*
 * Keeps a first-open flag in preferences under "firstopen"; it reads true until setFirstOpen
 * stores another value.
 */
package com.garviren.dwzy.g

import com.android.base.helper.Pref

object FirstOpenHelper {

    @JvmStatic
    fun isFirstOpen(): Boolean {
        return Pref.getBoolean("firstopen", true)
    }

    fun setFirstOpen(firstopen: Boolean) {
        Pref.edit().putBoolean("firstopen", firstopen).apply()
    }
}
