package com.garviren.dwzy.ad.base.listener

/**
 * Events of a splash ad; override the ones of interest. A load error goes to SplashAd.onError
 * instead.
 */
open class SplashAdListener {
    /** The ad is in the splash container. */
    open fun onShow() {}

    /** The ad was skipped or its time ran out; its view has left the container. */
    open fun onClose() {}
}
