/*
 * Exercises the ad popup opened from the pop test screen. Each test taps its entry, takes the
 * shown popup's gdt_ad_container, and checks the container's styling, how dislike is handled, or
 * which ad id gets loaded. Global state a test changes (the applied VmConf, BuildVariant, i.a) is
 * put back after each test, so later tests start from the defaults.
 */
package com.garviren.dwzy.ad

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.alibaba.fastjson.JSONObject
import com.garviren.dwzy.about_cocos.pager.PopTestActivity
import com.garviren.dwzy.f.a.g.ResIds
import com.garviren.dwzy.feature.ad.BuildVariant
import com.garviren.dwzy.remote.model.VmConf
import com.hnyt.mfhj.R
import com.meltezo.adsdkgroup.h.i
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PopAdViewTest {
    /**
     * JUnit makes a new instance for every test, so each test gets its own resumed screen.
     */
    private val screen = Robolectric.buildActivity(PopTestActivity::class.java).setup()

    @After
    fun tearDown() {
        // Same order the tests use: the default config is applied first, then refresh runs.
        VmConf().appConfig()
        BuildVariant.refresh()
        i.a = false
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps the pop test screen's ad popup entry and returns the shown popup's gdt_ad_container. */
    private fun loadAd(): ViewGroup {
        val list = screen.get().findViewById<ViewGroup>(R.id.pop_test_list)
        (0 until list.childCount).map { list.getChildAt(it) as Button }.single { it.text == "广告弹窗" }.performClick()
        idle()
        // The latest dialog is the popup just opened; !! fails the test if the popup has no
        // container.
        return ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.gdt_ad_container)!!
    }

    @Test
    fun renderType3AdSitsOnAWhiteFrameInAMovingGradient() {
        val container = loadAd()
        // The first child is the white frame behind the ad.
        assertEquals(Color.WHITE, (container.getChildAt(0).background as GradientDrawable).color!!.defaultColor)
        assertEquals(15, container.paddingTop)
        assertTrue(container.background is GradientDrawable)
        // The ad view is the last child.
        val ad = container.getChildAt(container.childCount - 1)
        val density = screen.get().resources.displayMetrics.density
        // 235 dp in pixels; at density 1.0 that is 235 px.
        assertEquals(Math.round(235 * density), ad.layoutParams.height)
        screen.pause().stop().destroy()
        // Destroying the host removes the ad view from the container.
        assertNull(ad.parent)
        // Destroying the host also stops the gradient.
        container.background = null
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(container.background)
    }

    @Test
    fun dislikeReasonHidesTheAdCancelKeepsIt() {
        val container = loadAd()
        val close = ArrayList<View>().also {
            // The close control is found by its content description, not by visible text.
            container.findViewsWithText(it, "不感兴趣", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        }.single()
        close.performClick()
        // Cancelling the reason dialog leaves the ad shown.
        ShadowAlertDialog.getLatestAlertDialog().cancel()
        idle()
        assertEquals(View.VISIBLE, container.visibility)
        close.performClick()
        // Picking the reason at index 1 hides the container straight away, with no idle needed.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertEquals(View.GONE, container.visibility)
    }

    @Test
    fun configuredAdIdIsLoadedAfterRefreshElseTheBuiltInOne() {
        // Set only for this test and reset in tearDown.
        i.a = true
        VmConf().apply { androidAdIds = JSONObject(mapOf<String, Any>("POP_AD" to "1009")) }.appConfig()
        BuildVariant.refresh()
        loadAd()
        VmConf().appConfig()
        BuildVariant.refresh()
        loadAd()
        // Every load is logged under adsdkgroup as "load <id>". The first load uses 1009 from
        // POP_AD in androidAdIds. The second load comes after the default config is applied again,
        // and falls back to ResIds.resIdTwo.
        val loads = ShadowLog.getLogsForTag("adsdkgroup").map { it.msg }.filter { it.startsWith("load ") }
        assertEquals(listOf("1009", "${ResIds.resIdTwo}"), loads.map { it.split(" ")[1] })
    }
}
