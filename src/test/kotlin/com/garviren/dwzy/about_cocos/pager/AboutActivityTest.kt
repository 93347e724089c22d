package com.garviren.dwzy.about_cocos.pager

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.base.helper.LogHelper
import com.android.base.helper.Pref
import com.garviren.dwzy.common.helper.AgreementUrls
import com.garviren.dwzy.remote.model.VmConf
import com.garviren.dwzy.support_tech.browser.BrowserActivity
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
class AboutActivityTest {
    private fun start() = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
    private fun tip() = start().findViewById<TextView>(R.id.tip).text.toString()

    @Test
    fun companyNameFromFixedFlagElseConfigElseApp() {
        // The three asserts pin the precedence. With no configured name a built-in one shows, a
        // configured name replaces it, and the debug_fixed_company flag overrides both.
        VmConf.get().companyName = null
        assertEquals("短剧工作室\n@All Rights Reserved.", tip())
        VmConf.get().companyName = "远端工作室"
        assertEquals("远端工作室\n@All Rights Reserved.", tip())
        Pref.edit().putBoolean("debug_fixed_company", true).commit()
        assertEquals("示例工作室\n@All Rights Reserved.", tip())
    }

    @Test
    fun barTextsLinksVersionPopupAndBack() {
        LogHelper.setEnabled(true)
        val a = start()
        assertEquals("关于", a.findViewById<TextView>(R.id.actionbar_title).text.toString())
        assertEquals("免费短剧", a.findViewById<TextView>(R.id.name).text.toString())
        val version = a.findViewById<TextView>(R.id.version)
        assertEquals(a.getString(R.string.about_version, "1.0.0"), version.text.toString())

        // Each link must start BrowserActivity with the AgreementUrls address in its url extra.
        // nextStartedActivity consumes the intent, so each pass reads only its own.
        for ((id, url) in listOf(R.id.agreement to AgreementUrls.userAgreementUrl(), R.id.privacy to AgreementUrls.privacyPolicyUrl())) {
            a.findViewById<View>(id).performClick()
            val intent = shadowOf(a).nextStartedActivity
            assertEquals(BrowserActivity::class.java.name, intent.component!!.className)
            assertEquals(url, intent.getStringExtra("url"))
        }
        // Logging was enabled at the start of the test, so each tap leaves a LogHelper line naming
        // its entry.
        val logs = ShadowLog.getLogsForTag("LogHelper").map { it.msg }
        assertTrue(logs.any { "我的 / 用户协议" in it } && logs.any { "我的 / 隐私政策" in it })

        version.performClick()
        // The popup is shown through the main looper, so the looper is idled before the dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.pop_root)
        // The content sits two levels under pop_root, as the first child of pop_root's first
        // child.
        val pop = (root.getChildAt(0) as ViewGroup).getChildAt(0)
        val at = IntArray(2).also { version.getLocationInWindow(it) }
        // The top margin must equal the version text's bottom in window coordinates. For example,
        // a version at y 300 that is 40 px high puts the popup at 340.
        assertEquals(at[1] + version.height, (pop.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        assertEquals(a.getString(R.string.pop_test_content), (pop as TextView).text.toString())

        a.findViewById<View>(R.id.actionbar_up).performClick()
        assertTrue(a.isFinishing)
        // A second activity checks that the other back control, img_back, also finishes the
        // screen.
        val b = start()
        b.findViewById<View>(R.id.img_back).performClick()
        assertTrue(b.isFinishing)
    }

    @Test
    fun quickTapsOnTheNameOpenTheDebugScreen_slowTapsDoNot() {
        val a = start()
        val name = a.findViewById<View>(R.id.name)
        // Five clicks 600 ms apart must not open the debug screen, while five clicks 100 ms apart
        // must. The two asserts after the loop show it opens exactly once.
        for (gap in listOf(600L, 100L)) {
            repeat(5) {
                name.performClick()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(gap))
            }
        }
        assertEquals(EasterAggActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertNull(shadowOf(a).nextStartedActivity)
    }
}
