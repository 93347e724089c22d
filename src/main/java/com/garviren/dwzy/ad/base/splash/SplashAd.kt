package com.garviren.dwzy.ad.base.splash

import android.app.Activity
import android.view.ViewGroup
import com.android.base.helper.LogHelper
import com.garviren.dwzy.ad.base.listener.SplashAdListener
import com.garviren.dwzy.feature.ad.BuildVariant
import com.meltezo.adsdkgroup.CAdLoader
import com.meltezo.adsdkgroup.model.CAdData

/**
 * One splash ad request into the splash container: create, optionally onError, then load.
 */
class SplashAd private constructor(
    private val activity: Activity,
    private val name: String,
    private val container: ViewGroup?,
    private val adId: Int,
    private val listener: SplashAdListener
) {
    private var errorCallback: ((String?) -> Unit)? = null

    /** Called instead of the listener when no ad can be shown, e.g. there is no container. */
    fun onError(callback: (String?) -> Unit): SplashAd {
        // Read when the error arrives, so it must be set before load reports one; a second call
        // replaces the first.
        errorCallback = callback
        return this
    }

    /** Requests the ad under name's configured id (adId when the fetched config has none). */
    fun load(): SplashAd {
        val id = BuildVariant.adIdFor(name, adId)
        // Prints only while LogHelper is enabled.
        LogHelper.log("SplashAd", "load", name, id)
        CAdLoader.load(activity, id, container, 0, 0, true, object : CAdLoader.Listener {
            override fun onLoad(data: CAdData) = listener.onShow()

            override fun onError(message: String?) {
                LogHelper.log("SplashAd", "error", name, message)
                // Without an error callback the failure is only logged, and the listener hears
                // nothing.
                errorCallback?.invoke(message)
            }

            override fun onClose(data: CAdData) = listener.onClose()
        })
        return this
    }

    companion object {
        /**
         * name is the ad position's key in the fetched config ("Splash"); adId the built-in id
         * used when the config has none. The Int after name is 0 at every call in this project and
         * its meaning is not recorded, so it is not used.
         */
        @JvmStatic
        fun create(
            activity: Activity,
            name: String,
            @Suppress("UNUSED_PARAMETER") unused: Int,
            container: ViewGroup?,
            adId: Int,
            listener: SplashAdListener
        ): SplashAd = SplashAd(activity, name, container, adId, listener)
    }
}
