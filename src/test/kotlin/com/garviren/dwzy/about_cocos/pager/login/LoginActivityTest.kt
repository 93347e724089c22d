/*
 * Robolectric tests for LoginActivity. They cover layout margins by screen height and debug flags,
 * the consent checkbox and protocol popup, and the WeChat sign-in with its loading overlay. They
 * also cover replies delivered through a real WXEntryActivity, the debug skip and guest shortcuts,
 * the agreement links, and back handling with and without canGoBack. Every screen built goes into
 * opened so tearDown can destroy it. The computation scheduler is replaced by a TestScheduler that
 * is never advanced, so timed work on it never fires.
 */
package com.garviren.dwzy.about_cocos.pager.login

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ProgressBar
import com.android.base.helper.LogHelper
import com.android.base.helper.Pref
import com.garviren.dwzy.about_cocos.video.DramaSelfDetailActivity
import com.garviren.dwzy.application.App
import com.garviren.dwzy.application.User
import com.garviren.dwzy.common.helper.AgreementUrls
import com.garviren.dwzy.support_tech.browser.BrowserActivity
import com.hnyt.mfhj.R
import com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.xy.wechat.wxapi.WXEntryActivity
import com.xy.wechat.wxapi.WechatApi
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * Controllers of every screen built in a test, kept so tearDown can take each one down.
     */
    private val opened = mutableListOf<ActivityController<LoginActivity>>()

    @Before
    fun setUp() {
        // Holds the screen's one-second clipboard check (LogAndPullTest runs it against the backend).
        RxJavaPlugins.setComputationSchedulerHandler { TestScheduler() }
    }

    @After
    fun tearDown() {
        // Destroying detaches each screen from WXEntryActivity's static registry.
        opened.forEach { it.pause().stop().destroy() }
        // Restores the real schedulers so later tests are unaffected.
        RxJavaPlugins.reset()
    }

    private fun start(canGoBack: Boolean = false): ActivityController<LoginActivity> {
        // canGoBack makes back and a guest sign-in only finish this screen, as
        // canGoBackOnlyFinishes shows.
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java).putExtra("canGoBack", canGoBack)
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().also { opened += it }
    }

    private fun open(canGoBack: Boolean = false) = start(canGoBack).get()

    private fun flag(key: String) = Pref.edit().putBoolean(key, true).commit()

    private fun LoginActivity.tap(id: Int) = findViewById<View>(id).performClick()

    private fun LoginActivity.tick() = apply { findViewById<CheckBox>(R.id.checkbox_login).isChecked = true }

    private fun LoginActivity.loadingShown(): Boolean {
        // The loading overlay is found by shape: a shown direct child of the login root whose
        // first child is a ProgressBar.
        val root = findViewById<ViewGroup>(R.id.login)
        return (0 until root.childCount).map { root.getChildAt(it) }
            .any { (it as? ViewGroup)?.getChildAt(0) is ProgressBar && it.isShown }
    }

    /**
     * Consumes the next started intent, and is null if nothing started.
     */
    private fun LoginActivity.next() = shadowOf(this).nextStartedActivity?.component?.className

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Registering the com.tencent.mm package makes the screen treat WeChat as installed.
     */
    private fun installWechat() = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        .installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })

    private fun respond(err: Int, state: String = WechatApi.AUTH_STATE) {
        val b = Bundle()
        // Every reply carries code c1 and the given state. A state other than WechatApi.AUTH_STATE
        // is dropped by the screen.
        SendAuth.Resp().apply { errCode = err; this.state = state; code = "c1" }.toBundle(b)
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, Intent().putExtras(b)).create().get()
        // WXEntryActivity must finish as soon as it has handed the reply on.
        assertTrue(entry.isFinishing)
    }

    // In dp: the screen is adapted to 360 dp wide.
    private fun margins(a: LoginActivity) = listOf(R.id.logo, R.id.wechat_login, R.id.checkbox_login).map {
        val p = a.findViewById<View>(it).layoutParams as ViewGroup.MarginLayoutParams
        // Pixels are turned back into dp and rounded, so at density 2 a 168 px margin reads 84.
        // The logo is measured by its top margin and the others by their bottom margin.
        Math.round((if (it == R.id.logo) p.topMargin else p.bottomMargin) / a.resources.displayMetrics.density)
    }

    @Test
    fun layoutFollowsNewUiAndVipAndPulses() {
        // Robolectric's screen is under 667 dp high: the old layout gets all three tweaks.
        val old = open()
        // The values are the logo, button and checkbox margins, in dp.
        assertEquals(listOf(84, 84, 97), margins(old))
        // Robolectric cuts infinite repeats short, so the pulse is checked by what it animates.
        val btn = old.findViewById<View>(R.id.wechat_login)
        // anim is expected to be an AnimatorSet of two ObjectAnimators that scale the button in x
        // and y.
        val pulse = (old.anim as AnimatorSet).childAnimations.map { (it as ObjectAnimator).run { target to propertyName } }
        assertEquals(listOf(btn to "scaleX", btn to "scaleY"), pulse)
        // Pref flags persist within a test, so each open sees all flags set so far. Forced new UI
        // gives 84, 24, 48, and user_vip on top of it brings back 84, 84, 97.
        flag("debug_new_ui_forced")
        assertEquals(listOf(84, 24, 48), margins(open()))
        flag("user_vip")
        assertEquals(listOf(84, 84, 97), margins(open()))
    }

    @Test
    fun untickedWechatShowsProtocolPopupAndAgreeSignsIn() {
        installWechat()
        val a = open()
        val box = a.findViewById<CheckBox>(R.id.checkbox_login)
        assertFalse(box.isChecked)
        // Each tap on textView2 toggles the box, so the second tap clears it again.
        a.tap(R.id.textView2)
        assertTrue(box.isChecked)
        a.tap(R.id.textView2)
        a.tap(R.id.wechat_login)
        // With the box clear, the wechat tap shows the protocol popup. Its btn ticks the box and
        // goes on to sign-in, so loading shows but nothing starts before a reply.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn).performClick()
        assertTrue(box.isChecked)
        assertTrue(a.loadingShown())
        assertNull(a.next())
        assertFalse(a.isFinishing)
    }

    @Test
    fun skipShowsOnlyWithDebugSkipAndNeedsConsent() {
        assertEquals(View.INVISIBLE, open().findViewById<View>(R.id.skip).visibility)
        flag("debug_skip")
        val a = open()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.skip).visibility)
        a.tap(R.id.skip)
        assertEquals("请阅读并勾选同意《用户协议》和《隐私政策》~", toast())
        assertFalse(a.isFinishing)
        // A sticky String is posted so the test can show that a successful skip removes it.
        EventBus.getDefault().postSticky("session")
        a.tick().tap(R.id.skip)
        assertEquals(DramaSelfDetailActivity::class.java.name, a.next())
        assertNull(EventBus.getDefault().getStickyEvent(String::class.java))
    }

    @Test
    fun wechatNotInstalledToastsAndAllowsRetry() {
        val a = open().tick()
        repeat(2) {
            // The toast is reset so each round must show it again, which proves the first tap left
            // nothing blocking the second.
            ShadowToast.reset()
            a.tap(R.id.wechat_login)
            assertEquals("未安装微信", toast())
        }
        assertFalse(a.loadingShown())
    }

    @Test
    fun guestModeGoesStraightOn() {
        // With debug_guest the tap starts the player at once, with no install check and no reply.
        flag("debug_guest")
        val a = open().tick()
        a.tap(R.id.wechat_login)
        assertEquals(DramaSelfDetailActivity::class.java.name, a.next())
    }

    @Test
    fun installedShowsLoadingUntilResume() {
        installWechat()
        val c = start()
        val a = c.get().tick()
        a.tap(R.id.wechat_login)
        assertTrue(a.loadingShown())
        // Coming back to the screen hides the loading and accepts another tap.
        c.pause().resume()
        assertFalse(a.loadingShown())
        a.tap(R.id.wechat_login)
        assertTrue(a.loadingShown())
    }

    @Test
    fun okResponseKeepsTheCodeAndOpensThePlayer() {
        installWechat()
        val a = open().tick()
        a.tap(R.id.wechat_login)
        ShadowToast.reset()
        // A reply with a foreign state is dropped: no toast and no navigation.
        respond(ErrCode.ERR_OK, "other")
        assertEquals(0, ShadowToast.shownToastCount())
        assertNull(a.next())
        respond(ErrCode.ERR_OK)
        assertEquals(a.getString(R.string.login_toast2), toast())
        assertEquals(DramaSelfDetailActivity::class.java.name, a.next())
        assertTrue(a.isFinishing)
        // The accepted reply signs the user in and keeps c1 as the wxCode.
        assertFalse(App.isAnonymous())
        assertEquals("c1", User.getInstance().wxCode())
    }

    @Test
    fun cancelledAndDeniedResponsesToastAndEndLoading() {
        installWechat()
        val a = open().tick()
        a.tap(R.id.wechat_login)
        respond(ErrCode.ERR_USER_CANCEL)
        assertEquals("取消登录", toast())
        assertFalse(a.loadingShown())
        // Hiding the loading also frees the next tap.
        a.tap(R.id.wechat_login)
        assertTrue(a.loadingShown())
        respond(ErrCode.ERR_AUTH_DENIED)
        assertEquals("登录失败", toast())
        assertFalse(a.loadingShown())
        assertNull(a.next())
        assertTrue(App.isAnonymous())
    }

    @Test
    fun linksOpenBrowserAndLog() {
        LogHelper.setEnabled(true)
        val a = open()
        a.tap(R.id.agreement)
        assertEquals(AgreementUrls.userAgreementUrl(), shadowOf(a).nextStartedActivity.getStringExtra("url"))
        a.tap(R.id.privacy)
        val i = shadowOf(a).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, i.component?.className)
        assertEquals(AgreementUrls.privacyPolicyUrl(), i.getStringExtra("url"))
        val logs = ShadowLog.getLogsForTag("LogHelper").map { it.msg }
        assertTrue(logs.any { it.contains("登录 / 用户协议") } && logs.any { it.contains("登录 / 隐私协议") })
    }

    @Test
    fun doubleBackFinishesEveryActivity() {
        // The canGoBack screen is opened first, and the double back on the second screen must
        // finish it as well.
        val other = open(canGoBack = true)
        val a = open()
        a.onBackPressed()
        assertEquals("再按一次返回退出应用", toast())
        assertFalse(a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing && other.isFinishing)
    }

    @Test
    fun canGoBackOnlyFinishes() {
        val back = open(canGoBack = true)
        back.onBackPressed()
        assertTrue(back.isFinishing)
        flag("debug_guest")
        // With canGoBack, even a guest sign-in only finishes the screen and starts nothing.
        val a = open(canGoBack = true).tick()
        a.tap(R.id.wechat_login)
        assertTrue(a.isFinishing)
        assertNull(a.next())
    }
}
