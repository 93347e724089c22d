/*
 * Links LoginActivity to a WechatLoginFlow, sharing one CompositeDisposable between the flow and a
 * LoginDataPuller so their subscriptions end together. It observes the given lifecycle: on resume
 * the flow resets its in-progress state, and on destroy the disposables are cleared and nulled and
 * the flow detaches.
 */
package com.garviren.dwzy.about_cocos.pager.login

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.android.base.application.BaseApp
import com.android.base.helper.LogHelper
import com.android.base.helper.ToastUtil
import com.hnyt.mfhj.R
import io.reactivex.disposables.CompositeDisposable

/**
 * 微信登录流程交互逻辑
 *
 * @param lifecycle 持有目标 Activity 的生命周期，需要在 onCreate 或其他生命周期中调用 attachView
 */
class LoginContext(private val lifecycle: Lifecycle) : LifecycleObserver {
    private var disposables: CompositeDisposable? = null
    private val pullClient: LoginDataPuller
    private var loginFlow: WechatLoginBase

    init {
        lifecycle.addObserver(this)
        this.disposables = CompositeDisposable()
        this.pullClient = LoginDataPuller(disposables!!)
        this.loginFlow = WechatLoginFlow()
    }

    /**
     * startLogin
     */
    fun startLogin() {
        //开始登录
        ToastUtil.show(BaseApp.instance().getString(R.string.login_toast2))
        // The same login toast is shown again by the flow after a successful authorization.
        loginFlow.startLogin()
    }

    /**
     * 继续 Go Main
     */
    fun continueToMain() {
        //去跳主页
        loginFlow.goToMain()
    }

    /**
     * 处理 Activity Result 回调
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        loginFlow.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * attach
     */
    fun attachView(iLoginView: LoginView) {
        // After destroy has nulled the disposables, attaching does nothing.
        if (disposables != null) {
            loginFlow.attach(iLoginView, disposables!!, pullClient)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destory() {
        disposables!!.clear()
        disposables = null
        loginFlow.detach()
        LogHelper.log("【登陆】=", "destory")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        loginFlow.onResumeLogin()
        LogHelper.log("【登陆】=", "resume")
    }
}
