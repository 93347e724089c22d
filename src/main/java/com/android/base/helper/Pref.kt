package com.android.base.helper

import android.content.Context
import android.content.SharedPreferences
import com.android.base.application.BaseApp

/**
 * The app's one SharedPreferences file.
 */
object Pref {
    private fun prefs(): SharedPreferences =
        BaseApp.instance().getSharedPreferences("app_pref", Context.MODE_PRIVATE)

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, def: Boolean = false): Boolean = prefs().getBoolean(key, def)

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, def: Int = 0): Int = prefs().getInt(key, def)

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, def: String? = null): String? = prefs().getString(key, def)

    @JvmStatic
    fun edit(): SharedPreferences.Editor = prefs().edit()
}
