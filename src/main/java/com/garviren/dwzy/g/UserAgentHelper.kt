/*
 * Caches the default WebView user-agent string and creates the WebView only on the main thread.
 * Returns "" when the app's package name differs from PackageNameSource's value. If a lookup
 * fails, userAgent stays null, so the next call tries again.
 */
package com.garviren.dwzy.g

import android.annotation.SuppressLint
import android.webkit.WebView

import com.android.base.application.BaseApp
import com.android.base.helper.ThreadHelper
import com.android.base.util.StringUtil
import com.garviren.dwzy.data.PackageNameSource

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

object UserAgentHelper {

    private var userAgent: String? = null

    private fun updateUserAgent() {
        try {
            userAgent = WebView(BaseApp.instance()).settings.userAgentString
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @SuppressLint("CheckResult")
    fun getUserAgent(): String? {
        if (BaseApp.instance().applicationInfo.packageName != PackageNameSource.getPackageName(BaseApp.instance())) {
            return ""
        }
        if (StringUtil.isEmpty(userAgent)) {
            if (ThreadHelper.isMainThread()) {
                updateUserAgent()
            } else {
                Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                    .subscribe { updateUserAgent() }

            }
        }
        return userAgent
    }
}
