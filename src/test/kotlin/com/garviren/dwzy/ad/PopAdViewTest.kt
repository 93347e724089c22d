package com.garviren.dwzy.ad

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSONObject
import com.garviren.dwzy.f.a.g.ResIds
import com.garviren.dwzy.feature.ad.BuildVariant
import com.garviren.dwzy.remote.model.VmConf
import com.garviren.dwzy.ui.pop.component.PopViewOptions
import com.garviren.dwzy.views.dialogfragment.busView.BasePopComponent
import com.garviren.dwzy.views.dialogfragment.busView.PopAdView
import com.garviren.dwzy.views.dialogfragment.busView.ViewStubPopComponent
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
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PopAdViewTest {
    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()

    private val options = object : PopViewOptions {
        override val layoutRes = R.layout.layout_ad_pop
        override val backgroundRes = 0
        override fun isCancelable() = false
        override fun dismiss() {}
        override fun onContentViewCreated(view: View) {}
    }

    @After
    fun tearDown() {
        VmConf().appConfig()
        BuildVariant.refresh()
        i.a = false
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Builds the ad popup's view in the host, loads an ad into it and returns gdt_ad_container. */
    private fun loadAd(): ViewGroup {
        val activity = host.get()
        val popAd = PopAdView(ViewStubPopComponent(BasePopComponent()), activity.lifecycle)
        val root = popAd.onCreateView(activity.layoutInflater, null, options)
        activity.setContentView(root)
        popAd.loadAd(activity, "POP_AD")
        idle()
        return root.findViewById<ViewGroup>(R.id.gdt_ad_container)!!
    }

    @Test
    fun renderType3AdSitsOnAWhiteFrameInAMovingGradient() {
        val container = loadAd()
        assertEquals(R.id.ad_white_frame, container.getChildAt(0).id)
        assertEquals(15, container.paddingTop)
        assertTrue(container.background is GradientDrawable)
        val ad = container.getChildAt(container.childCount - 1)
        val density = host.get().resources.displayMetrics.density
        assertEquals(Math.round(235 * density), ad.layoutParams.height)
        host.pause().stop().destroy()
        assertNull(ad.parent)
    }

    @Test
    fun dislikeReasonHidesTheAdCancelKeepsIt() {
        val container = loadAd()
        val close = ArrayList<View>().also {
            container.findViewsWithText(it, "不感兴趣", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        }.single()
        close.performClick()
        ShadowAlertDialog.getLatestAlertDialog().cancel()
        idle()
        assertEquals(View.VISIBLE, container.visibility)
        close.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertEquals(View.GONE, container.visibility)
    }

    @Test
    fun configuredAdIdIsLoadedAfterRefreshElseTheBuiltInOne() {
        i.a = true
        VmConf().apply { androidAdIds = JSONObject(mapOf<String, Any>("POP_AD" to "1009")) }.appConfig()
        BuildVariant.refresh()
        assertEquals(mapOf("POP_AD" to "1009"), BuildVariant.loadedAdIds())
        loadAd()
        VmConf().appConfig()
        BuildVariant.refresh()
        loadAd()
        val loads = ShadowLog.getLogsForTag("adsdkgroup").map { it.msg }.filter { it.startsWith("load ") }
        assertEquals(listOf("1009", "${ResIds.resIdTwo}"), loads.map { it.split(" ")[1] })
    }
}
