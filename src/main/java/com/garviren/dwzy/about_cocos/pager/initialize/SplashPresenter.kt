/*
 * Runs the splash sequence once a view is attached: a first launch waits on the agreement popup,
 * other launches go straight on, and every permission or popup result posts a 500 ms timer. When
 * the timer fires with oaidLocked still false, prepareSession registers a user if no access key is
 * stored, retrying once, or else loads remote config; a registration success loads config too.
 * Either config outcome refreshes BuildVariant and posts navigation 800 ms later to login or the
 * main game, starting main services unless debug mode is on.
 */
package com.garviren.dwzy.about_cocos.pager.initialize

import android.os.Handler
import android.os.Looper
import com.android.base.application.BaseApp
import com.android.base.helper.LogHelper
import com.android.base.net.exception.ApiException
import com.android.base.util.StringUtil
import com.garviren.dwzy.feature.ad.BuildVariant
import com.garviren.dwzy.application.App
import com.garviren.dwzy.common.helper.DebugMode
import com.garviren.dwzy.common.helper.LocationHelper
import com.garviren.dwzy.common.helper.stats.Analytics
import com.garviren.dwzy.http.api.ConfigApi
import com.garviren.dwzy.http.api.UserApi
import com.garviren.dwzy.http.observer.ResponseObserver
import com.garviren.dwzy.remote.model.VmAccessKey
import com.garviren.dwzy.remote.model.VmConf
import com.garviren.dwzy.g.CrashReporter
import com.garviren.dwzy.g.FirstOpenHelper
import java.util.concurrent.atomic.AtomicBoolean

class SplashPresenter : SplashPresenterBase(), LocationHelper.LocationListener {
    // OAID 是否已获取的标记。
    val oaidLocked = AtomicBoolean(false);

    // 超时标志位。
    val timeoutFired = AtomicBoolean(false);

    /**
     * Posts timeoutRunnable and the delayed navigation on the main thread, and release drops them;
     * the runnable starts prepareSession only if the OAID lock has not been set.
     */
    private val mainHandler = Handler(Looper.getMainLooper());
    private val timeoutRunnable = Runnable {
        if (!oaidLocked.get()) {
            timeoutFired.set(true)
            Analytics.logEvent("OaidLock", "500ms Timeout")
            prepareSession()
        }
    }

    override fun onLocation(latitude: Double, longitude: Double, success: Boolean): Boolean {
        // 仅记录定位信息，不参与流程判定。
        LogHelper.log("位置信息==$latitude==$longitude")
        return false
    }

    /**
     * withPermission is not read: both paths post timeoutRunnable, and each call adds one more
     * post.
     */
    override fun onPermissionChecked(withPermission: Boolean) {
        continueWithPermission()
    }

    override fun onSplashReady() {
        continueWithoutPermission()
    }

    /**
     * A null token drops every pending post on mainHandler, timer and navigation alike.
     */
    override fun release() {
        mainHandler.removeCallbacksAndMessages(null)
        LocationHelper.release()
    }

    /**
     * Navigation is posted 800 ms ahead, but main services start at once when debug mode is off.
     */
    private fun enterMainFlow(goMain: Boolean) {
        // 进入主界面（或登录）并启动主流程服务。
        navigateAfterDelay(800, goMain)
        if (!DebugMode.isEnabled()) {
            (BaseApp.instance() as App).startMainServices()
        }
    }

    private fun enterMainFlowNow() {
        enterMainFlow(true)
    }

    private fun continueWithoutPermission() {
        // 按无权限继续主流程。使用false
        onPermissionChecked(false)
    }

    private fun continueWithPermission() {
        mainHandler.postDelayed(timeoutRunnable, 500)
    }

    /**
     * 用户注册
     */
    private fun registerUser(retryCount: Int) {
        // retryCount 0 is the first try: its API error retries once with 1, and a second error
        // reports the registration error and hands the exception to the base observer; both errors
        // send a crash report.
        UserApi.register().subscribe(object : ResponseObserver<VmAccessKey>(disposables) {
            override fun onSuccess(vmAccessKey: VmAccessKey?) {
                vmAccessKey?.accessKey()?.let {
                    App.user().setAccessKey(it).save()
                }

                // A missing key is reported but the flow still continues to fetchConfig(true),
                // which ends at login.
                if (vmAccessKey?.accessKey() == null) {
                    logRegisterError()
                }

                LogHelper.log("登录状态==" + App.user().accessKey() + "==" + vmAccessKey?.accessKey())
                fetchConfig(true)
            }

            override fun onApiError(e: ApiException) {
                if (retryCount == 0) {
                    registerUser(1)
                } else {
                    logRegisterError()
                    super.onApiError(e)
                }
                CrashReporter.reportException(Exception("register error " + retryCount + ": " + e.getDisplayMessage()))
            }
        })
    }

    /**
     * goMain passes through to navigation; on an API error the previously saved config flag is
     * left and the flow continues the same way.
     */
    private fun fetchConfig(goMain: Boolean) {
        ConfigApi.config().subscribe(object : ResponseObserver<VmConf?>(disposables) {
            override fun onSuccess(vmConf: VmConf?) {
                vmConf?.appConfig()
                val configFlag = readConfigFlag(vmConf?.switches())
                LogHelper.log("配置选项==" + configFlag)
                App.configRemb().setConfigFlag(configFlag).save()
                BuildVariant.refresh()
                enterMainFlow(goMain)
            }

            override fun onApiError(e: ApiException) {
                BuildVariant.refresh()
                enterMainFlow(goMain)
            }
        })
    }

    /**
     * A new user goes register, then fetchConfig(true) and login; a stored key goes to
     * fetchConfig(false), where the stored user decides.
     */
    private fun prepareSession() {
        if (StringUtil.isEmpty(App.user().accessKey())) {
            registerUser(0)
        } else {
            fetchConfig(false)
        }
    }

    override fun navigateAfterDelay(delayMs: Long, goMain: Boolean) {
        synchronized(this) {
            mainHandler.postDelayed({
                // Login when goMain is true, or no userId is stored, or the user is anonymous;
                // goMain false with a userId present and not anonymous gives the main game.
                if (goMain || StringUtil.isEmpty(App.user().userId()) || App.isAnonymous()) {
                    // release removes this runnable on destroy, so view is still attached when it
                    // fires.
                    view!!.goLogin(false)
                } else view!!.goMainGame()
            }, delayMs)
        }
    }

    override fun startSplashFlow() {
        // 首次打开时先展示提示
        if (FirstOpenHelper.isFirstOpen()) view!!.showPermissionHit()
        else
            continueWithoutPermission()
    }
}
