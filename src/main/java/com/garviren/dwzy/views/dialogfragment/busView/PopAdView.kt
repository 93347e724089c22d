/*
 * Shows an ad inside a pop by wrapping another PopComponent. onCreateView finds the ad container
 * in the inflated layout, and loadAd, called after that, starts a request whose render or fail
 * callback fills or hides that container. The instance registers itself on the given Lifecycle, so
 * ON_RESUME passes on to the held request and ON_DESTROY releases the request and the gradient.
 * getContentView returns null, so the wrapper's show and hide always go straight to the wrapped
 * component with no extra content animation.
 */
package com.garviren.dwzy.views.dialogfragment.busView

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.android.base.helper.LogHelper
import com.android.base.helper.ViewHelper
import com.meltezo.adsdkgroup.listener.DislikeListener
import com.meltezo.adsdkgroup.model.CAdData
import com.hnyt.mfhj.R
import com.garviren.dwzy.feature.ad.BuildVariant
import com.garviren.dwzy.f.a.g.ResIds
import com.garviren.dwzy.feature.ad.loader.AdLoader
import com.garviren.dwzy.feature.ad.render.AdRenderer
import com.garviren.dwzy.h.a.GradientAnimator
import com.garviren.dwzy.ui.pop.component.PopComponent
import com.garviren.dwzy.ui.pop.component.PopViewOptions

class PopAdView(component: PopComponent, private val lifecycle: Lifecycle) :
    PopComponentWrapper(component), LifecycleObserver {

    private var gradientAnimator: GradientAnimator? = null
    private var adRequest: AdLoader? = null
    /**
     * Null until onCreateView finds gdt_ad_container; loadAd does nothing while it is null.
     */
    private var adContainer: ViewGroup? = null

    init {
        lifecycle.addObserver(this)
    }

    private fun renderAd(
        activity: Activity,
        container: ViewGroup,
        adView: PopAdView,
        cAdData: CAdData
    ) {
        // When no renderer exists for the type, nothing is drawn, but the dislike listener below
        // is still set.
        val renderer: AdRenderer? = BuildVariant.rendererFor(cAdData.renderType)
        // bindAdView is handed over as the fallback that the renderer may use.
        renderer?.withFallback { bindAdView(cAdData, adView, container) }?.render(cAdData, activity, container)
        cAdData.setDislikeListener(object : DislikeListener {
            override fun onCancel() {}
            override fun onSelected(position: Int, value: String) {
                // Any dislike choice hides the whole container, whatever the position or value.
                ViewHelper.hide(container)
            }
        })
    }

    private fun bindAdView(cAdData: CAdData, adView: PopAdView, container: ViewGroup) {
        if (cAdData.renderType == 3) {
            // render type 3 is framed with a padded white background
            adView.gradientAnimator = GradientAnimator()
            container.setPadding(15, 15, 15, 15)
            container.addView(ViewHelper.inflate(R.layout.layout_ad_white, null), 0)
            adView.gradientAnimator?.setView(container)
        } else {
            // Other types animate only the image_container child; if that id is absent, setView
            // receives null.
            val group = container.findViewById<ViewGroup>(R.id.image_container)
            adView.gradientAnimator = GradientAnimator()
            adView.gradientAnimator?.setView(group)
        }
        // start runs after setView, so the gradient already has its target when it begins.
        adView.gradientAnimator?.start()
    }

    private fun onAdFailed(container: ViewGroup, message: String) {
        ViewHelper.hide(container)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, options: PopViewOptions?): View {
        return super.onCreateView(inflater, parent, options).apply {
            adContainer = ViewHelper.findView(this, R.id.gdt_ad_container) as ViewGroup?
            LogHelper.log("广告==23", "view是否是空" + (adContainer != null))
        }
    }

    /**
     * Releases the ad request and stops the gradient when the host is destroyed; loadAd keeps only
     * the latest request here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destory() {
        adRequest?.destroy()
        gradientAnimator?.cancel()
    }

    fun isStarted(): Boolean {
        return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    fun loadAd(activity: Activity, adId: String) {
        LogHelper.log("广告==s", "view是否是空" + (adContainer != null))
        adContainer?.let { container ->
            AdLoader.Loader.load(activity, adId, 0, container, ResIds.resIdTwo, ViewHelper.px2dp(ViewHelper.getScreenWidth()) - 50, 235)
                .onRender { cAdData ->
                    renderAd(activity, container, this, cAdData)
                }
                .onFail { message ->
                    onAdFailed(container, message)
                }
                .setAutoPlay(false)
                .also { request ->
                    adRequest = request
                }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        LogHelper.log("广告弹窗=resume")
        // Passes resume on only while the lifecycle is at least STARTED.
        if (isStarted()) {
            adRequest?.resume()
        }
    }

    override fun getContentView(): View? = null
}
