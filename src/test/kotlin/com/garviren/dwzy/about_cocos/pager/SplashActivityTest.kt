/*
 * Robolectric tests for SplashActivity. They cover the first-launch consent dialog and its links,
 * and where a later launch goes for a known or an anonymous user. They also check whether the
 * notification service starts, the two-day permission cool-down with its forced retries, and
 * double back to exit. startedFrom alternates real sleeps with looper time, because the answers
 * come from another thread. deny plays the user declining every permission.
 */
package com.garviren.dwzy.about_cocos.pager

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.android.base.helper.DateHelper
import com.android.base.helper.LogHelper
import com.android.base.helper.Pref
import com.garviren.dwzy.about_cocos.pager.login.LoginActivity
import com.garviren.dwzy.about_cocos.video.DramaSelfDetailActivity
import com.garviren.dwzy.application.App
import com.garviren.dwzy.application.User
import com.garviren.dwzy.g.FirstOpenHelper
import com.garviren.dwzy.notification.MainNotificationServices
import com.garviren.dwzy.support_tech.browser.BrowserActivity
import com.hnyt.mfhj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app: App get() = RuntimeEnvironment.getApplication() as App

    private fun launch(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun popup() = ShadowDialog.getLatestDialog()

    /** Runs the main looper while the network thread answers, until the splash moves on. */
    private fun startedFrom(splash: SplashActivity): String {
        // Up to 200 rounds of 25 ms real sleep plus 100 ms looper time, which is about 5 s of wall
        // clock and 20 s simulated. Giving up returns an empty string, which then fails the
        // caller's assert.
        repeat(200) {
            // peek leaves the intent queued, so the activity is not consumed by the check.
            shadowOf(splash).peekNextStartedActivity()?.let { return it.component!!.className }
            Thread.sleep(25)
            idle(100)
        }
        return ""
    }

    @Test
    fun firstLaunchConsentStaysUntilAgreedThenGoesOn() {
        val splash = launch()
        // One simulated second lets the consent dialog appear before it is read.
        idle(1000)
        val dialog = popup()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.tv_ok).performClick()
        // 600 ms gives the dialog time to close after the agree tap.
        idle(600)
        assertFalse(dialog.isShowing)
        assertFalse(FirstOpenHelper.isFirstOpen())
        assertFalse(splash.isFinishing)
    }

    @Test
    fun disagreeClosesTheApp() {
        val splash = launch()
        // The dialog is read without idling, so it must exist as soon as setup returns.
        popup().findViewById<TextView>(R.id.tv_no_agree).performClick()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun consentLinksOpenTheirPagesAndLogTheTap() {
        LogHelper.setEnabled(true)
        val splash = launch()
        val text = popup().findViewById<TextView>(R.id.tv_content)
        // spans[0] is taken as the user agreement link and spans[1] as the privacy policy link.
        val spans = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)
        spans[0].onClick(text)
        assertEquals("用户协议", shadowOf(splash).nextStartedActivity.getStringExtra(BrowserActivity.EXTRA_TITLE))
        spans[1].onClick(text)
        val privacy = shadowOf(splash).nextStartedActivity
        // The privacy link opens a page bundled in the app's assets, not a remote address.
        assertEquals("file:///android_asset/privacy_policy.html", privacy.getStringExtra(BrowserActivity.EXTRA_URL))
        assertTrue(ShadowLog.getLogsForTag("LogHelper").any { it.msg == "event 首次打开提示 / 隐私协议" })
    }

    @Test
    fun laterLaunchSkipsConsentAndOpensThePlayerForAKnownUser() {
        FirstOpenHelper.setFirstOpen(false)
        // The stored user has an accessKey, a userId, a wxCode and newUser false. App.user is
        // replaced so the splash works with this stored user.
        Pref.edit().putString("user", """{"accessKey":"k","userId":"u1","wxCode":"w1","newUser":false}""").commit()
        App.user = User.getInstance()
        val splash = launch()
        assertNull(popup())
        assertEquals(DramaSelfDetailActivity::class.java.name, startedFrom(splash))
        // Robolectric records started services on the application's shadow, so the service is read
        // from there.
        assertEquals(MainNotificationServices::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun noServiceInDebugModeAndAnonymousUserGoesToLogin() {
        FirstOpenHelper.setFirstOpen(false)
        // Unlike the test above there is no wxCode, and debug_enabled is on. The user goes to
        // LoginActivity and no service starts.
        Pref.edit().putBoolean("debug_enabled", true).putString("user", """{"accessKey":"k","userId":"u1"}""").commit()
        App.user = User.getInstance()
        val splash = launch()
        assertEquals(LoginActivity::class.java.name, startedFrom(splash))
        assertNull(shadowOf(app).nextStartedService)
    }

    private val perms = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /** Answers the last request as the framework does: the request ends, then the result arrives. */
    private fun deny(splash: SplashActivity) {
        val request = shadowOf(splash).lastRequestedPermission
        // Clearing Activity's private mHasCurrentPermissionsRequest first ends the pending
        // request. A further requestPermissions made from the result handler is then not taken as
        // overlapping the old one.
        android.app.Activity::class.java.getDeclaredField("mHasCurrentPermissionsRequest")
            .apply { isAccessible = true }.setBoolean(splash, false)
        // Every requested permission comes back denied.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
    }

    @Test
    fun permissionsAreAskedOnlyAfterTheTwoDayCoolDown() {
        val today = DateHelper.get().today()
        // check_permission holds the day of the last request. If today is 1000, 998 is still
        // inside the cool-down and nothing is asked, while 997 is past it.
        Pref.edit().putInt("check_permission", today - 2).commit()
        val splash = launch()
        splash.applyForPermission(false)
        assertNull(shadowOf(splash).lastRequestedPermission)

        Pref.edit().putInt("check_permission", today - 3).commit()
        splash.applyForPermission(false)
        // All three permissions are asked for together, in this order.
        assertEquals(perms.toList(), shadowOf(splash).lastRequestedPermission.requestedPermissions.toList())
        deny(splash)
        // A refusal moves the stored day to today, which starts the cool-down again.
        assertEquals(today, Pref.getInt("check_permission"))
    }

    @Test
    fun forcedPermissionRequestTriesThreeTimes() {
        val splash = launch()
        splash.applyForPermission(true)
        val codes = HashSet<Int>()
        // Each round asks again, and check_permission stays 0 until the last refusal.
        repeat(3) {
            codes.add(shadowOf(splash).lastRequestedPermission.requestCode)
            assertEquals(0, Pref.getInt("check_permission"))
            deny(splash)
        }
        // Three distinct codes means each retry used a new request code.
        assertEquals(3, codes.size)
        assertEquals(DateHelper.get().today(), Pref.getInt("check_permission"))
        // The last request seen after the third refusal is one of the three, so no fourth request
        // with a new code follows.
        assertTrue(codes.contains(shadowOf(splash).lastRequestedPermission.requestCode))
    }

    @Test
    fun doubleBackWithinASecondCloses() {
        val splash = launch()
        splash.onBackPressed()
        assertEquals("再按一次返回退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(splash.isFinishing)
        // Thread.sleep is used instead of looper idling, so the one-second window here is real
        // time. A press after 1.1 s counts as a first press again.
        Thread.sleep(1100)
        splash.onBackPressed()
        assertFalse(splash.isFinishing)
        splash.onBackPressed()
        assertTrue(splash.isFinishing)
    }
}
