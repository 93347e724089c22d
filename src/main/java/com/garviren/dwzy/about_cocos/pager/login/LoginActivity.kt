/*
 * Shows the login screen and passes its taps to a LoginContext, which runs the login flow and
 * calls back through the LoginView methods this activity implements. initView reads the canGoBack
 * extra, wires the click listeners, starts a pulsing scale animation on the login button and
 * creates the LoginContext tied to this activity's lifecycle. Login and skip go ahead only once
 * the agreement checkbox is ticked; an unticked login tap opens a protocol popup first. canGoBack
 * decides how back presses behave and whether goMain opens the detail screen before finishing.
 */
package com.garviren.dwzy.about_cocos.pager.login

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.android.base.helper.LoadingHelper
import com.android.base.helper.ToastUtil
import com.android.base.helper.toGone
import com.android.base.helper.toInvisible
import com.android.base.helper.toVisible
import com.hnyt.mfhj.R
import com.garviren.dwzy.about_cocos.base.BaseAdaptActivity
import com.garviren.dwzy.about_cocos.video.DramaSelfDetailActivity
import com.garviren.dwzy.common.helper.AgreementUrls
import com.garviren.dwzy.common.helper.DebugMode
import com.garviren.dwzy.common.helper.SessionStore
import com.garviren.dwzy.common.helper.stats.Analytics
import com.garviren.dwzy.g.ActivityStack
import com.garviren.dwzy.support_tech.browser.BrowserActivity
import com.garviren.dwzy.dialog.PopupHelper
import com.garviren.dwzy.user.vip.VipStatus

/**
 * 登录页面
 */
class LoginActivity : BaseAdaptActivity(), View.OnClickListener, LoginView {
    /**
     * Read from the "canGoBack" extra and false when the extra is missing; when true, back simply
     * finishes and goMain returns to the caller without opening the detail screen.
     */
    private var canGoBack = false
    private var rootLayout: ViewGroup? = null
    /**
     * Holds the running pulse so cancelAnim can stop it before startPulse builds a new one.
     */
    var anim: Animator? = null
    /**
     * Created on first use by loading() and released in onDestroy only if it was ever created.
     */
    private var loadingHelper: LoadingHelper? = null

    //上次点back时间
    private var lastBackTime: Long = 0

    //跳过
    private var tvSkip: TextView? = null

    //同意协议Check
    private var checkBox: CheckBox? = null
    private var loginContext: LoginContext? = null
    /**
     * isNew is evaluated on each call, so the layout follows the debug flags and VIP status as
     * they are when this is asked.
     */
    override fun getLayoutId(): Int {
        return if (isNew) {
            R.layout.login_new
        } else {
            R.layout.login
        }
    }

    override fun initView() {
        canGoBack = intent.getBooleanExtra("canGoBack", false)
        rootLayout = findView(R.id.login)
        val wechatBtn = findView<ImageView>(R.id.wechat_login)
        val agreementTv = findView<TextView>(R.id.agreement)
        val privacyTv = findView<TextView>(R.id.privacy)
        val topTv = findView<TextView>(R.id.textView2)
        checkBox = findView(R.id.checkbox_login)
        // The box always starts unticked, so every login or skip must first get consent to the
        // agreements.
        checkBox?.isChecked = false
        tvSkip = findView(R.id.skip)
        wechatBtn?.setImageResource(R.drawable.login_btn_youke)
        //点击文字切换勾选状态
        topTv?.setOnClickListener {
            // Flips the box: ticked gives true.not() = false, unticked gives true; if the box is
            // null the safe-call assignment is skipped.
            checkBox?.isChecked = checkBox?.isChecked?.not() == true
        }
        wechatBtn?.setOnClickListener(this)
        wechatBtn?.let { startPulse(it) }
        agreementTv?.setOnClickListener(this)
        privacyTv?.setOnClickListener(this)
        //点击事件
        tvSkip?.setOnClickListener(this)
        //初始化控件
        tvSkip.toGone()
        changeTv()
        //打点 页面
        Analytics.trackPage("登录")
        // LoginContext adds itself as a lifecycle observer in its constructor; attachView then
        // hands this activity to the flow, which also schedules the delayed clipboard check.
        loginContext = LoginContext(lifecycle).apply {
            attachView(this@LoginActivity)
        }
        // The logo and checkbox ids are passed as non-null views, so both must exist in whichever
        // layout isNew picked.
        wechatBtn?.let { adjustLogoMargin(it) }
        adjustTopMargin(findViewById(R.id.logo))
        adjustCheckBoxMargin(findViewById(R.id.checkbox_login))
    }

    override fun showToolbar(): Boolean {
        return false
    }

    /**
     * 是否开启新版
     */
    val isNew: Boolean
        get() {
            // True only when the new UI is enabled or forced and the user is not VIP; forced but
            // VIP still gives the old layout.
            return (DebugMode.isNewUiEnabled() || DebugMode.isNewUiForced()) && !VipStatus.isVip()
        }

    /**
     * Old layout only: on screens under 667 dp tall the login button's bottom margin becomes 84
     * dp.
     */
    private fun adjustLogoMargin(imageView: ImageView) {
        if (!isNew) {
            if (pxToDp(screenHeight) < 667) {
                val p = imageView.layoutParams as ViewGroup.MarginLayoutParams
                p.bottomMargin = dpToPx(84)
                imageView.layoutParams = p
            }
        }
    }

    /**
     * Unlike the other two adjusters this runs on both layouts; the cast requires margin layout
     * params on the logo.
     */
    private fun adjustTopMargin(imageView: ImageView) {
        if (pxToDp(screenHeight) < 667) {
            val p = imageView.layoutParams as ViewGroup.MarginLayoutParams
            p.topMargin = dpToPx(84)
            imageView.layoutParams = p
        }
    }

    /**
     * Old layout only: under 667 dp tall, the checkbox bottom margin becomes 97 dp.
     */
    private fun adjustCheckBoxMargin(view: View) {
        if (!isNew) {
            if (pxToDp(screenHeight) < 667) {
                val p = view.layoutParams as ViewGroup.MarginLayoutParams
                p.bottomMargin = dpToPx(97)
                view.layoutParams = p
            }
        }
    }

    private val screenHeight: Int
        get() = resources.displayMetrics.heightPixels

    /**
     * Divides by density and rounds; 1920 px at density 3.0 gives 640 dp, which is under 667 and
     * triggers the margin tweaks.
     */
    private fun pxToDp(pxVal: Int): Int {
        val scale: Float = resources.displayMetrics.density
        return Math.round(pxVal / scale)
    }

    private fun dpToPx(dpValue: Int): Int {
        // 84 dp at density 3.0 gives 252 px.
        return Math.round(dpValue * resources.displayMetrics.density)
    }

    /**
     * Listeners are removed before cancel, so cancelling delivers no end or cancel callbacks.
     */
    private fun cancelAnim() {
        anim?.removeAllListeners()
        anim?.cancel()
        anim = null
    }

    private fun startPulse(view: View) {
        cancelAnim()
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f, 1f)
        // Repeat is set on each child, since the set itself has no repeat count; the set's 1500 ms
        // duration applies to both children, so each cycle goes 1 to 1.2 and back in 1500 ms.
        scaleX.repeatCount = ValueAnimator.INFINITE
        scaleY.repeatCount = ValueAnimator.INFINITE
        val repeatAnim = AnimatorSet()
        repeatAnim.playTogether(scaleX, scaleY)
        repeatAnim.duration = 1500
        repeatAnim.interpolator = PathInterpolator(0.32f, 0.06f, 0.66f, 0.9f)
        repeatAnim.start()
        anim = repeatAnim
    }

    private fun changeTv() {
        if (DebugMode.isSkipEnabled()) {
            tvSkip.toVisible()
        } else {
            tvSkip.toInvisible()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // With the box ticked, the skip flag decides between going straight on and starting
            // WeChat authorization.
            R.id.wechat_login -> {
                //微信登陆
                if (checkBox?.isChecked == true) {
                    //是否勾选
                    if (DebugMode.isSkipEnabled()) {
                        loginContext?.continueToMain()
                    } else {
                        loginContext?.startLogin()
                    }
                } else {
                    // Confirming in the dialog ticks the box and then goes on as a ticked tap does.
                    PopupHelper.showProtocolPopup(this,
                        ok = {
                            checkBox?.isChecked = true
                            onClick(v)
                        },
                        no = {
                            Log.e("TAG", "back: ")
                        },
                        user = {
                            BrowserActivity.start(
                                this,
                                AgreementUrls.userAgreementUrl(),
                                AgreementUrls.userAgreementTitle(),
                            )
                        },
                        privacy = {
                            BrowserActivity.start(
                                this,
                                AgreementUrls.privacyPolicyUrl(),
                                AgreementUrls.privacyPolicyTitle(),
                            )
                        })

                }
            }

            // Skip also needs the ticked box; otherwise a toast asks the user to read and accept
            // both agreements.
            R.id.skip -> {
                if (checkBox?.isChecked == true) {
                    loginContext?.continueToMain()
                } else {
                    ToastUtil.show("请阅读并勾选同意《用户协议》和《隐私政策》~")
                }
            }

            // Each agreement link opens the in-app browser and logs a tap event under the login
            // page.
            R.id.agreement -> {
                BrowserActivity.start(this, AgreementUrls.userAgreementUrl(), AgreementUrls.userAgreementTitle())
                Analytics.logEvent("登录", "用户协议")
            }

            R.id.privacy -> {
                BrowserActivity.start(this, AgreementUrls.privacyPolicyUrl(), AgreementUrls.privacyPolicyTitle())
                Analytics.logEvent("登录", "隐私协议")
            }
        }
    }

    /**
     * Both loading callbacks go through loading(), so the helper exists even if hide comes first.
     */
    override fun showLoading() {
        loading().show()
    }

    override fun hideLoading() {
        loading().hide()
    }

    /**
     * Returns the cached helper on later calls; the !! relies on the assignment just above when
     * the field was null.
     */
    fun loading(): LoadingHelper {
        if (loadingHelper == null) {
            loadingHelper = LoadingHelper.create(rootLayout)
        }
        return loadingHelper!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The WechatLoginFlow created by LoginContext ignores these results.
        loginContext?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun finish() {
        // Every finish here, from onBackPressed and goMain, clears SessionStore first.
        SessionStore.clear()
        super.finish()
    }

    override fun getSizeInDp(): Float {
        return 360f
    }

    override fun isBaseOnWidth(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingHelper?.release()
    }

    override fun onBackPressed() {
        loadingHelper?.hide()
        // Back also hides the loading indicator, if one was created, before finishing or trying
        // the double-back exit.
        if (canGoBack) finish() else tryFinish()
    }

    /**
     * A second press within 1000 ms of the previous one finishes all activities through
     * ActivityStack, otherwise a hint shows; lastBackTime updates on every press, so presses at 0,
     * 1500 and 2200 ms exit on the third (700 ms gap).
     */
    fun tryFinish() {
        val now = System.currentTimeMillis()
        if (now - lastBackTime <= DOUBLE_BACK_PERIOD) {
            ActivityStack.finishAll()
        } else {
            ToastUtil.show("再按一次返回退出应用")
        }
        lastBackTime = now
    }

    override fun goMain() {
        // Opened as a gate (canGoBack false), login moves on to the detail screen; opened with
        // canGoBack true it just finishes back to the caller.
        if (!canGoBack) DramaSelfDetailActivity.start(this)
        finish()
    }

    companion object {
        //退出间隔
        const val DOUBLE_BACK_PERIOD = 1000L

        @JvmStatic
        fun start(context: Context) {
            // The one-argument start always passes canGoBack true.
            val intent = Intent(context, LoginActivity::class.java).apply {
                putExtra("canGoBack", true)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, canGoBack: Boolean) {
            val intent = Intent(context, LoginActivity::class.java).apply {
                putExtra("canGoBack", canGoBack)
            }
            context.startActivity(intent)
        }
    }
}
