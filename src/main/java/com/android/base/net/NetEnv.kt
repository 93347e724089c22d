package com.android.base.net

import com.android.base.application.BaseApp
import com.android.base.helper.LogHelper
import java.util.Properties

/**
 * The backend environment. Each environment name (release, production, staging, _test, dev) has a
 * base URL in the settings file net_env.properties shipped in assets.
 */
object NetEnv {
    private const val SETTINGS = "net_env.properties"
    private const val FALLBACK = "release"

    // env name -> base URL, read once from the settings file
    private var urls: Map<String, String>? = null
    private var env: String? = null

    @JvmStatic
    fun setEnv(name: String?) {
        env = name
    }

    @JvmStatic
    fun current(): String? = env

    /**
     * The base URL of the environment (the current one by default); a name the settings do not
     * hold falls back to release.
     */
    @JvmStatic
    @JvmOverloads
    fun baseUrl(name: String? = env): String {
        // Loaded on first use and kept. A failed read caches an empty map, so later calls throw
        // without reading again.
        val all = urls ?: load().also { urls = it }
        // A name the settings lack, null included, falls back to release. If release is missing
        // too, this throws.
        return all[name] ?: all[FALLBACK]
            ?: throw IllegalStateException("$SETTINGS has no base URL for $name")
    }

    private fun load(): Map<String, String> {
        val props = Properties()
        try {
            BaseApp.instance().assets.open(SETTINGS).use { props.load(it) }
        } catch (e: Exception) {
            LogHelper.error("NetEnv", "cannot read $SETTINGS", e.message)
        }
        // Values are trimmed, so stray spaces after a URL do not reach requests.
        return props.stringPropertyNames().associateWith { props.getProperty(it).trim() }
    }
}
