/*
 * Ties the splash presenter to the activity lifecycle: construction registers this observer,
 * creates the CompositeDisposable for the presenter's requests and creates a SplashPresenter. The
 * activity then calls attachView to start the flow and relays permission, popup and ad results
 * through the other methods; ON_DESTROY releases the presenter and clears the disposables.
 */
package com.garviren.dwzy.about_cocos.pager.initialize

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.android.base.helper.LogHelper
import com.garviren.dwzy.application.App
import com.garviren.dwzy.g.FirstOpenHelper
import io.reactivex.disposables.CompositeDisposable

/**
 * 与 SplashActivity 强绑定的配置上下文
 * 统一驱动配置加载
 *
 */
class ConfigContext constructor(private val lifecycle: Lifecycle) : LifecycleObserver {

    private val presenter: SplashPresenterBase

    private var disposables: CompositeDisposable? = null

    init {
        lifecycle.addObserver(this)
        disposables = CompositeDisposable()
        LogHelper.log("TAG", ": " + App.configRemb().channel())
        presenter = SplashPresenter()
    }

    fun notifyPermissionGranted(granted: Boolean) {
        presenter.onPermissionChecked(granted)
    }

    fun onPermissionDenied() {
        FirstOpenHelper.setFirstOpen(false)
        LogHelper.log("afterPermissionGranted", false)
        presenter.onSplashReady()
    }

    fun notifyAdResult(delayMs: Int, goMain: Boolean) {
        presenter.navigateAfterDelay(delayMs.toLong(), goMain)
    }

    /**
     * Does nothing once destory has nulled disposables, so a late attach never starts the flow.
     */
    fun attachView(view: SplashView?) {
        if (view != null && disposables != null) {
            presenter.attachView(view, disposables!!)
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun destory() {
        // Drops the presenter's pending timer and navigation posts, so no screen change fires
        // after destroy.
        presenter.release()
        if (disposables != null) {
            disposables!!.clear()
        }
        disposables = null

        LogHelper.log("【ConfigContext】=", "生命周期destory")
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    fun pause() {
        LogHelper.log("生命周期pause11")
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun resume() {
        LogHelper.log("生命周期resume11")
    }
}
