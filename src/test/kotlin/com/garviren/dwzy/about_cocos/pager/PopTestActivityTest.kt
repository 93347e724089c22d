/*
 * Checks that PopTestActivity's list holds exactly nine entries. Tapping each must show a dialog
 * that contains the marker id listed for it, in list order.
 */
package com.garviren.dwzy.about_cocos.pager

import android.view.ViewGroup
import com.hnyt.mfhj.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PopTestActivityTest {
    @Test
    fun eachButtonShowsItsPopup() {
        val a = Robolectric.buildActivity(PopTestActivity::class.java).setup().get()
        val list = a.findViewById<ViewGroup>(R.id.pop_test_list)
        // first launch, invite code, logout, unregister, protocol, relogin, force and optional upgrade, ad
        val marks = listOf(R.id.tv_ok, R.id.inputInviteCode, R.id.cancel1, R.id.close, R.id.desc1,
            R.id.bt_relogin, R.id.progress_download, R.id.progress_download, R.id.gdt_ad_container)
        // The count ties the marker list to the screen's list, so an added or removed entry fails
        // here first.
        assertEquals(marks.size, list.childCount)
        for ((i, mark) in marks.withIndex()) {
            list.getChildAt(i).performClick()
            // Only the newest dialog is checked, so each tap must produce its own dialog on top.
            val d = ShadowDialog.getLatestDialog()
            assertTrue(d.isShowing)
            assertNotNull(d.findViewById(mark))
        }
    }
}
