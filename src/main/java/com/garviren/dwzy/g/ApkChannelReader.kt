package com.garviren.dwzy.g

import android.content.Context
import java.util.zip.ZipFile

/**
 * Reads the channel that a packer wrote into the installed APK as an empty entry
 * META-INF/channel_<name>.
 */
object ApkChannelReader {
    private const val PREFIX = "META-INF/channel_"

    /**
     * The packer's values, or null when the APK holds none or cannot be read.
     */
    @JvmStatic
    fun readInfo(context: Context): Map<String, String>? {
        return try {
            ZipFile(context.applicationInfo.sourceDir).use { zip ->
                val entry = zip.entries().asSequence().firstOrNull { it.name.startsWith(PREFIX) }
                entry?.let { mapOf("channel" to it.name.substring(PREFIX.length)) }
            }
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun getChannel(info: Map<String, String>?): String? = info?.get("channel")
}
