package com.garviren.dwzy.feature.ad.loader

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.android.base.helper.LogHelper
import com.garviren.dwzy.feature.ad.BuildVariant
import com.meltezo.adsdkgroup.CAdLoader
import com.meltezo.adsdkgroup.model.CAdData

/**
 * One sized ad request. Loader.load returns it at once and the request goes out on the next turn
 * of the main loop, so the onRender/onFail/setAutoPlay calls chained after load are in place.
 */
class AdLoader private constructor(
    private val activity: Activity,
    private val name: String,
    private val container: ViewGroup?,
    private val resId: Int,
    private val widthDp: Int,
    private val heightDp: Int
) {
    private var renderCallback: ((CAdData) -> Unit)? = null
    private var failCallback: ((String) -> Unit)? = null
    private var autoPlay = true
    private var data: CAdData? = null
    private var destroyed = false

    fun onRender(callback: (CAdData) -> Unit): AdLoader {
        renderCallback = callback
        return this
    }

    fun onFail(callback: (String) -> Unit): AdLoader {
        failCallback = callback
        return this
    }

    /** Whether a video ad starts playing by itself (true unless set). */
    fun setAutoPlay(autoPlay: Boolean): AdLoader {
        this.autoPlay = autoPlay
        return this
    }

    fun resume() {
        if (!destroyed) data?.resume()
    }

    /** Drops the ad (its view leaves the container); a request not yet sent is not sent. */
    fun destroy() {
        destroyed = true
        data?.destroy()
        data = null
    }

    private fun request() {
        if (destroyed) return
        val id = BuildVariant.adIdFor(name, resId)
        LogHelper.log("AdLoader", "load", name, id)
        CAdLoader.load(activity, id, container, widthDp, heightDp, autoPlay, object : CAdLoader.Listener {
            override fun onLoad(data: CAdData) {
                this@AdLoader.data = data
                renderCallback?.invoke(data)
            }

            override fun onError(message: String?) {
                LogHelper.log("AdLoader", "fail", name, message)
                failCallback?.invoke(message ?: "")
            }
        })
    }

    object Loader {
        /**
         * adId is the ad position's key in the fetched config; resId the built-in id used when
         * the config has none. The Int after adId is 0 at every call in this project and its
         * meaning is not recorded, so it is not used.
         */
        @JvmStatic
        fun load(
            activity: Activity,
            adId: String,
            @Suppress("UNUSED_PARAMETER") unused: Int,
            container: ViewGroup?,
            resId: Int,
            widthDp: Int,
            heightDp: Int
        ): AdLoader {
            val loader = AdLoader(activity, adId, container, resId, widthDp, heightDp)
            Handler(Looper.getMainLooper()).post { loader.request() }
            return loader
        }
    }
}
