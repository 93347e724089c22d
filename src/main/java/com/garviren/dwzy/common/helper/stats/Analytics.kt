package com.garviren.dwzy.common.helper.stats

import com.android.base.helper.LogHelper

/**
 * Records the app's events in its log; no analytics service is used.
 */
object Analytics {
    @JvmStatic
    fun logEvent(category: String, action: String) {
        LogHelper.log("event", "$category / $action")
    }

    @JvmStatic
    fun logState(name: String, value: String) {
        LogHelper.log("state", "$name / $value")
    }

    @JvmStatic
    fun trackPage(page: String) {
        LogHelper.log("page", page)
    }

    @JvmStatic
    fun trackShow(name: String) {
        LogHelper.log("show", name)
    }
}
