/*
 * Runs the splash screen and serves as the SplashView of a ConfigContext that initView creates and
 * that starts the presenter flow at once. It shows the first-launch agreement popup, asks for
 * phone-state, location and storage permissions in two modes, loads a splash ad, and moves to
 * login or the main game, finishing itself. Every permission path ends in notifyPermissionGranted,
 * and both ad close and ad error end in notifyAdResult with no delay, so the presenter picks the
 * next screen.
 */
package com.garviren.dwzy.about_cocos.pager

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.android.base.common.Callback
import com.android.base.helper.DateHelper
import com.android.base.helper.ViewHelper
import com.android.base.helper.LogHelper
import com.android.base.helper.NotificationHelper
import com.android.base.helper.Pref
import com.android.base.helper.ToastUtil
import com.android.base.permission.PermissionRequester
import com.hnyt.mfhj.R
import com.garviren.dwzy.f.a.g.ResIds
import com.garviren.dwzy.ad.base.listener.SplashAdListener
import com.garviren.dwzy.ad.base.splash.SplashAd
import com.garviren.dwzy.about_cocos.base.BaseAdaptActivity
import com.garviren.dwzy.about_cocos.pager.initialize.ConfigContext
import com.garviren.dwzy.about_cocos.pager.initialize.SplashView
import com.garviren.dwzy.about_cocos.pager.login.LoginActivity
import com.garviren.dwzy.about_cocos.video.DramaSelfDetailActivity
import com.garviren.dwzy.common.helper.AgreementUrls
import com.garviren.dwzy.common.helper.PermissionResultHelper
import com.garviren.dwzy.common.helper.SessionStore
import com.garviren.dwzy.common.helper.stats.Analytics
import com.garviren.dwzy.support_tech.browser.BrowserActivity
import com.garviren.dwzy.dialog.PopupHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 开屏
 */
class SplashActivity : BaseAdaptActivity(), SplashView {

    private var splashContainer: FrameLayout? = null
    /**
     * Null until initView runs; every use goes through ?., so callbacks that arrive earlier are
     * dropped.
     */
    var configContext: ConfigContext? = null
    private var splashAd: SplashAd? = null

    override fun darkStatusBar(): Boolean {
        return false
    }

    override fun showToolbar(): Boolean {
        return false
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }

    override fun getSizeInDp(): Float {
        return 360f
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_splash
    }

    override fun initView() {
        SessionStore.register(this)

        splashContainer = findViewById(R.id.layout_splash_container)

        // 依生命週期管理的配置上下文
        configContext = ConfigContext(lifecycle)
        // attachView runs the presenter's startSplashFlow synchronously, so the first-launch popup
        // or the 500 ms presenter timer starts inside this call.
        configContext?.attachView(this)

        val iv = findViewById<ImageView>(R.id.logo)
        adjustLogoMargin(iv)

    }

    /**
     * Sets a 111 dp top margin only on screens at most 667 dp tall: 1334 px at density 2.0 is 667
     * dp and gets it, while 2400 px at density 2.75 rounds to 873 dp and does not.
     */
    private fun adjustLogoMargin(view: ImageView) {
        val screenHeight = pxToDp(getScreenHeightPx())
        if (screenHeight <= 667) {
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = ViewHelper.dp(111f)
            view.layoutParams = layoutParams
        }
    }

    private fun getScreenHeightPx(): Int {
        return resources.displayMetrics.heightPixels
    }

    private fun pxToDp(px: Int): Int {
        return Math.round(px.toFloat() / resources.displayMetrics.density)
    }

    fun goPlant() {
    }

    /**
     * true takes requestPermissions, which re-asks after refusals and skips the cooldown; false
     * takes checkPermissions, which prompts only after the cooldown.
     */
    @SuppressLint("CheckResult")
    fun applyForPermission(checkOrGetPermission: Boolean) {
        if (checkOrGetPermission) requestPermissions() else checkPermissions()
        Analytics.logState("通知开启状态", if (NotificationHelper.isEnabled()) "开" else "关")
    }

    /**
     * The presenter ignores the flag, so this schedules the same 500 ms step as any other
     * permission result.
     */
    fun afterPermissionGranted() {
        LogHelper.log("SplashActivity", "afterPermissionGranted")
        configContext?.notifyPermissionGranted(true)
    }

    @SuppressLint("CheckResult")
    private fun checkPermissions() {
        val today = DateHelper.get().today()
        val rxPermissions = PermissionRequester(this)
        val phone = rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)
        val location = rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        val storage = rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Prompts only if a permission is missing and the today() value exceeds the stored last
        // refusal by more than 2: with 10 stored, 12 skips the prompt and 13 shows it; a skip
        // still reports the phone-state grant.
        if (!(phone && location && storage)) {
            val lastDenialDay = Pref.getInt("check_permission")
            if (today - lastDenialDay > 2) {
                LogHelper.log("权限==1")
                rxPermissions.request(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                    .subscribe { granted: Boolean ->
                        LogHelper.log("权限==2")
                        // A false result restarts the cooldown from today; the presenter is told
                        // about READ_PHONE_STATE only, whatever the other two results were.
                        if (!granted) {
                            Pref.edit().putInt("check_permission", today).apply()
                        }
                        configContext?.notifyPermissionGranted(rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE))
                    }
            } else {
                configContext?.notifyPermissionGranted(rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE))
            }
        } else {
            afterPermissionGranted()
        }
    }

    /**
     * Asks for all three while any is missing, without checking the cooldown; after the final
     * refusal it writes today, so later checkPermissions calls wait.
     */
    private fun requestPermissions() {
        val today = DateHelper.get().today()
        val rxPermissions = PermissionRequester(this)
        val phone = rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)
        val location = rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        val storage = rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (!(phone && location && storage)) {
            rxPermissions.request(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
                .subscribe { granted: Boolean ->
                    LogHelper.log("applyPermissionForce result", granted)
                    if (!granted) {
                        // The check reads times before this callback's own increment: refusals
                        // seen with 0 or 1 ask again, and one seen with 2 or more stores today and
                        // reports the phone-state grant.
                        if (times < 2) requestPermissions() else {
                            Pref.edit().putInt("check_permission", today).apply()
                            configContext?.notifyPermissionGranted(rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE))
                        }
                    } else {
                        configContext?.notifyPermissionGranted(rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE))
                    }
                    times++
                }
        } else {
            afterPermissionGranted()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PermissionResultHelper.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionResultHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * Counts requestPermissions results; never reset, so the retry limit covers every call on this
     * activity instance.
     */
    var times = 0

    /**
     * 首次提示界面
     */
    override fun showPermissionHit() {
        // Privacy and user-agreement clicks open the page in BrowserActivity and log which one;
        // the Callback continues through onPermissionDenied, which clears the first-open flag and
        // takes the presenter's no-permission path.
        PopupHelper.showFirstLaunchPopup(this, object : PopupHelper.AgreementListener {
            override fun onPrivacyClick() {
                BrowserActivity.start(this@SplashActivity, AgreementUrls.privacyPolicyUrl(), AgreementUrls.privacyPolicyTitle())
                Analytics.logEvent("首次打开提示", "隐私协议")
            }

            override fun onUserClick() {
                BrowserActivity.start(this@SplashActivity, AgreementUrls.userAgreementUrl(), AgreementUrls.userAgreementTitle())
                Analytics.logEvent("首次打开提示", "用户协议")
            }
        }, Callback {
            configContext?.onPermissionDenied()
        })
    }

    /**
     * 展示广告开屏
     */
    fun showSplash(goMain: Boolean) {
        LogHelper.log("SplashActivity", "showSplash")
        // Navigation waits for the ad's close or error; both pass 0 delay and the caller's goMain,
        // and onShow does nothing.
        splashAd = SplashAd
            .create(this, "Splash", 0, splashContainer, ResIds.resIdOne, object : SplashAdListener() {
                override fun onShow() {}
                override fun onClose() {
                    configContext?.notifyAdResult(0, goMain)
                }

            })
            .onError { s: String? -> configContext?.notifyAdResult(0, goMain) }
            .load()
    }

    /**
     * Passes autoLogin on to LoginActivity; finishing removes the splash from the back stack, as
     * goMainGame does too.
     */
    override fun goLogin(autoLogin: Boolean) {
        LogHelper.log("SplashActivity", "goLogin")
        LoginActivity.start(this, autoLogin)
        finish()
    }

    override fun goMainGame() {
        LogHelper.log("SplashActivity", "goMainGame")
        DramaSelfDetailActivity.start(this)
        finish()
    }

    /**
     * super is not called, so back only leaves through tryFinish.
     */
    override fun onBackPressed() {
        tryFinish()
    }

    override fun onDestroy() {
        super.onDestroy()
        SessionStore.unregister(this)
    }

    private var lastBackPressTime: Long = 0

    private var timeoutReported = false

    /**
     * Delivered on the main thread; only an http_time_out event sets timeoutReported, and repeats
     * leave it true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventArrive(eventType: String?) {
        if (eventType == "http_time_out") {
            if (!timeoutReported) {
                timeoutReported = true
            }
        }
    }

    /**
     * Finishes when this press is within 1000 ms of the previous one, otherwise shows a toast;
     * presses at 5000 then 5800 ms finish (800 ms gap), while 5000 then 6200 ms toasts again.
     */
    fun tryFinish() {
        val current = System.currentTimeMillis()
        if (current - lastBackPressTime <= DOUBLE_BACK_PERIOD) {
            finish()
        } else {
            ToastUtil.show("再按一次返回退出应用")
        }
        lastBackPressTime = current
    }

    companion object {
        const val DOUBLE_BACK_PERIOD = 1000L

        @JvmStatic
        fun start(context: Context) {
            launch(context)
        }

        fun launch(context: Context) {
            context.startActivity(Intent(context, SplashActivity::class.java))
        }
    }

}
