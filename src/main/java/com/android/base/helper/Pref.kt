package com.android.base.helper

import android.content.Context
import android.content.SharedPreferences
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.ParserConfig
import com.alibaba.fastjson.serializer.SerializeConfig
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

    /**
     * The object stored as JSON (its fields) under key; null when none is stored or it cannot be
     * read.
     */
    @JvmStatic
    fun <T> getJson(key: String, type: Class<T>): T? {
        val json = getString(key)
        // Null and empty both count as nothing stored.
        if (json.isNullOrEmpty()) return null
        return try {
            // Field-based parsing fills fields directly, so fields without setters, such as User's
            // userId, are read too.
            JSON.parseObject(json, type, ParserConfig(true))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Stores value's fields as JSON under key.
     */
    @JvmStatic
    fun putJson(key: String, value: Any) {
        // Field-based, so every field is written, not only those with getters. apply() writes to
        // disk in the background.
        edit().putString(key, JSON.toJSONString(value, SerializeConfig(true))).apply()
    }
}
