/*
 * Tests the invite code popup against a local backend that is started before each test and stopped
 * after it. enter() opens the popup on a new pop test screen, types a code and submits it. bind()
 * also waits for the inviter popup that a found code brings up, then confirms it. Outcomes are
 * read from the latest toast, the stored invite_amount and how many times the callback ran.
 */
package com.garviren.dwzy.net

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.android.base.helper.Pref
import com.garviren.dwzy.about_cocos.pager.PopTestActivity
import com.garviren.dwzy.application.App
import com.garviren.dwzy.dialog.PopupHelper
import com.hnyt.mfhj.R
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class InviteCodeTest {
    private lateinit var backend: BackendServer
    /**
     * Counts the callback runs from every popup opened during one test.
     */
    private var called = 0

    @Before
    fun setUp() {
        backend = Backend.start()
        // An access key is saved for every test; the error test clears it again.
        App.user().setAccessKey("key-1").save()
    }

    @After
    fun tearDown() = backend.stop()

    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun enter(code: String): Dialog {
        val activity = Robolectric.buildActivity(PopTestActivity::class.java).setup().get()
        PopupHelper.showInviteCodePopup(activity) { called++ }
        val input = ShadowDialog.getLatestDialog()
        input.findViewById<EditText>(R.id.inputInviteCode)!!.setText(code)
        input.findViewById<View>(R.id.invite_code_button)!!.performClick()
        return input
    }

    /** Enters the code, waits for the inviter's popup and confirms it. */
    private fun bind(code: String): Pair<Dialog, Dialog> {
        val input = enter(code)
        // A different latest dialog means the inviter popup has appeared.
        Backend.waitFor { ShadowDialog.getLatestDialog() !== input }
        val confirm = ShadowDialog.getLatestDialog()
        // In the inviter popup, the confirm action is on the view with id cancel.
        confirm.findViewById<View>(R.id.cancel)!!.performClick()
        return input to confirm
    }

    @Test
    fun foundCodeShowsTheInviterAndBindsOnlyOnce() {
        val (input, confirm) = bind("A1024")
        assertEquals("小明", confirm.findViewById<TextView>(R.id.my_master_name)!!.text.toString())
        Backend.waitFor { called == 1 && !input.isShowing && !confirm.isShowing }
        // Binding stores the amount the backend returns, 100 here.
        assertEquals(100, Pref.getInt("invite_amount"))
        assertEquals("绑定邀请人成功~", toast())

        // A second bind with the same code is refused, and the callback count stays at one.
        bind("A1024")
        Backend.waitFor { toast() == "请输入有效的邀请码~" }
        assertEquals(1, called)
    }

    @Test
    fun unknownCodeAndCodeWithoutDigitAreRefused() {
        val input = enter("Z9999")
        Backend.waitFor { toast() != null }
        assertEquals("请输入有效的邀请码~", toast())
        // A refused code opens no inviter popup; the input popup is still the latest dialog.
        assertSame(input, ShadowDialog.getLatestDialog())
        enter("ABCD")
        // Checked without waiting on the backend, because a code with no digit is refused straight
        // away.
        assertEquals("请输入有效的验证码~", toast())
        assertEquals(0, called)
    }

    @Test
    fun backendErrorMessageIsShownAndBothPopupsStay() {
        // With the key cleared, the backend answers with its login error message.
        App.user().clearAndSave()
        val (input, confirm) = bind("B2048")
        Backend.waitFor { toast() == "请先登录" }
        // On that error, neither popup closes and no amount is stored.
        assertTrue(input.isShowing && confirm.isShowing)
        assertEquals(0, Pref.getInt("invite_amount"))
    }
}
