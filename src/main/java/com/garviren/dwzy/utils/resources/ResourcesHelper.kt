package com.garviren.dwzy.utils.resources

import android.content.res.Configuration
import android.content.res.Resources

/**
 * Keeps the app's text at its designed size whatever the system font scale.
 */
object ResourcesHelper {
    @JvmStatic
    fun adjust(resources: Resources): Resources {
        if (needsUpdate(resources.configuration)) {
            val config = Configuration(resources.configuration)
            config.fontScale = 1f
            @Suppress("DEPRECATION")
            resources.updateConfiguration(config, resources.displayMetrics)
        }
        return resources
    }

    @JvmStatic
    fun needsUpdate(config: Configuration): Boolean = config.fontScale != 1f
}
