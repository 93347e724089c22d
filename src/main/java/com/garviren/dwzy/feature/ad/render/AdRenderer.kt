package com.garviren.dwzy.feature.ad.render

import android.app.Activity
import android.view.ViewGroup
import com.android.base.helper.ViewHelper
import com.meltezo.adsdkgroup.model.CAdData

/**
 * Shows a filled ad in its container. This build has no styled renderer of its own for any render
 * type, so the caller's binding given to withFallback draws the decoration.
 */
class AdRenderer internal constructor() {
    private var fallback: (() -> Unit)? = null

    fun withFallback(binding: () -> Unit): AdRenderer {
        fallback = binding
        return this
    }

    /** Nothing is drawn into a finishing activity. */
    fun render(cAdData: CAdData, activity: Activity, container: ViewGroup) {
        if (activity.isFinishing) return
        ViewHelper.show(container)
        fallback?.invoke()
    }
}
