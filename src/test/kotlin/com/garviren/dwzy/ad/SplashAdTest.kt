/*
 * Checks that the splash screen moves on to login after its ad, whether the user skips the ad or
 * the ad cannot show because the splash has no container. Each test launches a fresh splash, calls
 * showSplash directly, and reads the next started activity from the shadow.
 */
package com.garviren.dwzy.ad

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.garviren.dwzy.about_cocos.pager.SplashActivity
import com.garviren.dwzy.about_cocos.pager.login.LoginActivity
import com.hnyt.mfhj.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashAdTest {
    // First launch: the splash waits on its consent popup, so only the ad moves it on.
    private fun launch(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Null when the splash has started nothing.
     */
    private fun opened(splash: SplashActivity) = shadowOf(splash).nextStartedActivity?.component?.className

    @Test
    fun splashAdShowsUntilSkippedThenLoginOpens() {
        val splash = launch()
        splash.showSplash(true)
        val container = splash.findViewById<ViewGroup>(R.id.layout_splash_container)!!
        // Finds the skip control by its visible text; single() requires exactly one.
        val skip = ArrayList<View>().also { container.findViewsWithText(it, "跳过", View.FIND_VIEWS_WITH_TEXT) }.single()
        skip.performClick()
        // A zero idle runs the navigation that was posted after the skip.
        idle(0)
        assertEquals(LoginActivity::class.java.name, opened(splash))
    }

    @Test
    fun splashAdWithoutContainerFailsAndLoginOpens() {
        val splash = launch()
        // as before initView has found it
        SplashActivity::class.java.getDeclaredField("splashContainer").apply { isAccessible = true }.set(splash, null)
        splash.showSplash(false)
        idle(0)
        assertEquals(LoginActivity::class.java.name, opened(splash))
    }
}
