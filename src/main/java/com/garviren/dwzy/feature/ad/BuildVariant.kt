package com.garviren.dwzy.feature.ad

import com.garviren.dwzy.common.helper.DebugMode
import com.garviren.dwzy.feature.ad.render.AdRenderer
import com.garviren.dwzy.remote.model.VmConf

/**
 * Which ad ids this build uses: the built-in ones (ResIds, debug or release by isDebug) unless the
 * fetched config names one for the ad position.
 */
object BuildVariant {

    /** Read once by ResIds when it loads: debug builds take the debug ad ids. */
    @JvmStatic
    val isDebug: Boolean
        get() = DebugMode.isDebug()

    /** Ad position name -> ad id, as of the last refresh. */
    private var adIds: Map<String, String> = emptyMap()

    /** Replaces the ad ids with those of the fetched config (VmConf androidAdIds). */
    @JvmStatic
    fun refresh() {
        val ids = LinkedHashMap<String, String>()
        VmConf.get().androidAdIds?.forEach { (name, id) ->
            if (id != null && id.toString().isNotBlank()) ids[name] = id.toString()
        }
        adIds = ids
    }

    /** The ad ids from the config in use, position name -> id. */
    @JvmStatic
    fun loadedAdIds(): Map<String, String> = adIds

    /** The id to load for position name: the configured one, else builtInId. */
    @JvmStatic
    fun adIdFor(name: String, builtInId: Int): String = adIds[name] ?: builtInId.toString()

    /** The renderer for an ad's render type; none for 0 (type not given), so it is not drawn. */
    @JvmStatic
    fun rendererFor(renderType: Int): AdRenderer? = if (renderType > 0) AdRenderer() else null
}
