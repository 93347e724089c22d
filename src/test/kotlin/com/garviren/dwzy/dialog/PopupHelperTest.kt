/*
 * Drives each popup from PopupHelper on the pop test screen and checks which taps close it, which
 * callbacks fire and which screens start. show() runs the code that opens a popup and returns the
 * newest dialog. tap() clicks views by id and then runs the main looper for one second, so delayed
 * closing and callbacks finish before the dialog's state is read.
 */
package com.garviren.dwzy.dialog

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.base.common.Callback
import com.android.base.common.ValueCallback
import com.android.base.helper.LogHelper
import com.garviren.dwzy.about_cocos.pager.PopTestActivity
import com.garviren.dwzy.about_cocos.pager.SplashActivity
import com.garviren.dwzy.application.App
import com.hnyt.mfhj.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PopupHelperTest {
    private val activity = Robolectric.buildActivity(PopTestActivity::class.java).setup().get()

    /**
     * Expects the popup call to show a new dialog, which then becomes the latest one.
     */
    private fun show(popup: () -> Unit): Dialog = popup().let { ShadowDialog.getLatestDialog() }
    /**
     * With no ids, tap() only lets time pass.
     */
    private fun Dialog.tap(vararg ids: Int): Dialog {
        ids.forEach { findViewById<View>(it).performClick() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return this
    }
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Taps the background, presses back, and asserts the dialog is still showing.
     */
    private fun Dialog.ignoresBackAndBackground() = assertTrue(tap(R.id.pop_root).also { it.onBackPressed() }.tap().isShowing)

    @Test
    fun logoutConfirmLogsOutAndRestartsSplash_cancelsOnlyClose() {
        App.user().setAccessKey("k1").save()
        // Both cancel controls close the logout popup without logging out or starting anything.
        for (id in listOf(R.id.cancel, R.id.cancel1)) {
            assertFalse(show { PopupHelper.showLogoutPopup(activity) }.tap(id).isShowing)
        }
        assertEquals("k1", App.user().accessKey())
        assertNull(shadowOf(activity).nextStartedActivity)

        val d = show { PopupHelper.showLogoutPopup(activity) }
        d.ignoresBackAndBackground()
        assertFalse(d.tap(R.id.btn).isShowing)
        // Accepts a key that was either cleared or left blank.
        assertTrue(App.user().accessKey().isNullOrEmpty())
        assertTrue(activity.isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun cancelableUnregisterClosesOnBackground_onlyBtnCallsBack_relogin() {
        var calls = 0
        // Four fresh popups, one tap each: every control closes the popup, but the count ends at 1
        // because only btn calls back.
        for (id in listOf(R.id.pop_root, R.id.close, R.id.cancel, R.id.btn)) {
            assertFalse(show { PopupHelper.showUnregisterPopup(activity, Callback { calls++ }) }.tap(id).isShowing)
        }
        assertEquals(1, calls)

        val d = show { PopupHelper.showReloginPopup(activity, Callback { calls++ }) }
        assertEquals("登录已过期，请重新登录！", d.text(R.id.tv_content))
        // The relogin popup cannot be closed from the background or by back; only bt_relogin
        // closes it.
        d.ignoresBackAndBackground()
        assertFalse(d.tap(R.id.bt_relogin).isShowing)
        assertEquals(2, calls)
    }

    @Test
    fun forceUpgradeCannotBeDismissed_buttonHandsOverProgress() {
        var got: UpgradeProgress? = null
        val d = show { PopupHelper.showForceUpgradePopup(activity, "修复问题", "V2.0", ValueCallback { got = it }, null) }
        assertEquals("V2.0", d.text(R.id.tv_title_version))
        assertEquals("修复问题", d.text(R.id.upgrade_desc))
        // INVISIBLE rather than GONE, so the hidden cancel still takes its place in the layout.
        assertEquals(View.INVISIBLE, d.findViewById<View>(R.id.cancel).visibility)
        d.ignoresBackAndBackground()

        // Starting the upgrade shows the progress area and hands the caller the popup's own
        // progress bar and button.
        d.tap(R.id.btn)
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.progress_container).visibility)
        assertEquals("正在更新", d.text(R.id.btn))
        assertSame(d.findViewById<View>(R.id.progress_download), got!!.progressBar)
        assertSame(d.findViewById<View>(R.id.btn), got!!.button)
        // The popup closes only through the handle given to the caller.
        got!!.popup.dismiss()
        assertFalse(d.tap().isShowing)
    }

    @Test
    fun optionalUpgradeDeclinedOnceUntilUpgradeStarts() {
        // Logging is turned on so the decline entry can be counted.
        LogHelper.setEnabled(true)
        var declined = 0
        var started = 0
        val popup = { PopupHelper.showOptionalUpgradePopup(activity, "新功能", "V2.0", ValueCallback { started++ }, Callback { declined++ }) }
        assertFalse(show(popup).tap(R.id.cancel).isShowing)
        assertEquals(1, declined)
        // Exactly one log entry for the one decline.
        assertEquals(1, ShadowLog.getLogsForTag("LogHelper").count { "建议升级 / 取消" in it.msg })

        // Once btn has started the upgrade, cancel and close neither close the popup nor count as
        // declines.
        val d = show(popup).tap(R.id.btn, R.id.cancel, R.id.close)
        assertTrue(d.isShowing)
        assertEquals(1, started)
        assertEquals(1, declined)
    }
}
