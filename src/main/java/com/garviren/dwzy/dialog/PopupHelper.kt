/*
 * Builds the app's modal popups on PopupDialog: most methods create a dialog from a layout, wire
 * its views inside an onBind block, and show it over the given activity. Results go back through
 * the caller's Callback, ValueCallback or lambdas; only showInviteCodePopup returns its dialog.
 * The invite flow has three steps: the code popup asks MasterApi for the inviter, a confirmation
 * popup shows that inviter, and a successful bind dismisses both dialogs. Network calls subscribe
 * a ResponseObserver on the CompositeDisposable that onBind supplies. showPopAtView waits for the
 * anchor view to lay out before placing a popup beneath it.
 */
package com.garviren.dwzy.dialog

import android.app.Activity
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.android.base.application.AppStrategy
import com.android.base.application.BaseApp
import com.android.base.common.Callback
import com.android.base.util.StringUtil
import com.android.base.common.ValueCallback
import com.android.base.helper.Pref
import com.android.base.helper.SpanHelper
import com.android.base.helper.ToastUtil
import com.android.base.helper.ViewHelper
import com.android.base.net.exception.ApiException
import com.bumptech.glide.Glide
import com.hnyt.mfhj.R
import com.garviren.dwzy.about_cocos.pager.SplashActivity
import com.garviren.dwzy.application.App
import com.garviren.dwzy.common.helper.DebugMode
import com.garviren.dwzy.common.helper.stats.Analytics
import com.garviren.dwzy.net.api.MasterApi
import com.garviren.dwzy.http.observer.ResponseObserver
import com.garviren.dwzy.remote.model.VmBindMaster
import com.garviren.dwzy.remote.model.VmMasterInfo
import com.garviren.dwzy.g.ActivityStack
import com.garviren.dwzy.g.RegexUtil
import com.garviren.dwzy.views.dialogfragment.model.PopConfig
import com.garviren.dwzy.views.view.ShapeProgressBar
import com.garviren.dwzy.widget.popup.PopupDialog

import io.reactivex.disposables.CompositeDisposable

object PopupHelper {

    /**
     * Agree/disagree popup shown at first launch; agreeing dismisses it and runs onOk, while
     * disagreeing finishes the activity and leaves the dialog open.
     */
    fun showFirstLaunchPopup(activity: Activity, listener: AgreementListener, onOk: Callback) {
        // The app's display name is filled into the first_content2 format string; the result
        // becomes the hint text.
        val fc = activity.getString(R.string.first_content2, AppStrategy.strategy().appChiName())
        val fc2 = activity.getString(R.string.first_content3)
        // config is called twice here; the second builder makes cancelability follow
        // DebugMode.isDebug() and sets the message.
        PopupDialog.create(R.layout.pop_first)
                .config(PopConfig.Builder().setCancelable(false).build())
                .gravity(Gravity.NO_GRAVITY)
                .config(PopConfig.Builder()
                        .setCancelable(DebugMode.isDebug())
                        .setMessage("温馨提示")
                        .build())
                .onBind { dialog, v, disposables ->
                    val desc = v.findViewById<TextView>(R.id.tv_content)
                    val btn = v.findViewById<View>(R.id.tv_ok)
                    val cancel = v.findViewById<TextView>(R.id.tv_no_agree)
                    val contentHint = v.findViewById<TextView>(R.id.tv_content_hint)

                    val disagree = BaseApp.instance().getString(R.string.pop_common_dis_agree)


                    // The span covers the whole disagree string, from index 0 to its length.
                    cancel.text = SpanHelper.builder(disagree)
                            .span(0, disagree.length)
                            .build()

                    contentHint.text = fc
                    btn.visibility = View.VISIBLE
                    cancel.visibility = View.VISIBLE

                    // A ClickableSpan fires only if the TextView has LinkMovementMethod. Without
                    // it, taps on the protocol links in desc would do nothing.
                    desc.isClickable = true
                    desc.movementMethod = LinkMovementMethod.getInstance()
                    desc.text = buildProtocolSpan(fc2, listener)

                    btn.setOnClickListener {
                        dialog.dismiss()
                        onOk.call()

                    }
                    // Disagreeing closes the host activity itself, so the caller gets no callback
                    // for this choice.
                    cancel.setOnClickListener {
                        activity.finish()
                    }
                }
                .show(activity)
    }

    /**
     * Receives taps on the two protocol links that buildProtocolSpan embeds in the first-launch
     * text.
     */
    interface AgreementListener {
        fun onPrivacyClick()

        fun onUserClick()
    }


    /**
     * Turns the two bracketed titles in protocol into red, bold, non-underlined links that call
     * the matching listener method.
     */
    private fun buildProtocolSpan(protocol: String, listener: AgreementListener): SpannableString {
        // Both markers are six characters long, brackets included, so each span runs from the
        // marker's index to index + 6. This assumes protocol contains both markers.
        val userIndex = protocol.indexOf("《用户协议》")
        // 协议高亮点击
        val spannableString = SpannableString(protocol)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener.onUserClick()
            }

            // Overrides the default link style: it sets the color and bold text and removes the
            // underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FD4E3C")
                ds.isFakeBoldText = true
                ds.isUnderlineText = false
            }
        }, userIndex, userIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val privacyIndex = protocol.indexOf("《隐私政策》")
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener.onPrivacyClick()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FD4E3C")
                ds.isFakeBoldText = true
                ds.isUnderlineText = false
            }
        }, privacyIndex, privacyIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableString


    }

    /**
     * Asks for an inviter code. It returns the PopupDialog so the caller can keep it, and the same
     * dialog is later dismissed when the bind succeeds.
     */
    @JvmStatic
    fun showInviteCodePopup(activity: Activity, call: Callback?): PopupDialog? {
        return PopupDialog.create(R.layout.__overlay_insert_code)
                .config(PopConfig.Builder()
                        .setMessage("你的邀请人")
                        .build())
                .gravity(Gravity.NO_GRAVITY)
                .onBind { dialog, v, disposables ->

                    val btn = v.findViewById<View>(R.id.invite_code_button)

                    val codeEdt = v.findViewById<EditText>(R.id.inputInviteCode)

                    // The button is enabled and selected only while the field has text, so an
                    // empty code can never be submitted.
                    codeEdt.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

                        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

                        override fun afterTextChanged(editable: Editable) {
                            btn.isSelected = editable.toString().isNotEmpty()
                            btn.isEnabled = editable.toString().isNotEmpty()

                        }
                    })

                    btn.setOnClickListener {
                        // Accepts the code once it contains at least one digit. If call is null, a
                        // valid code starts no request and the popup just stays open.
                        if (RegexUtil.hasDigit(codeEdt.text.toString())) {
                            if (call != null) {
                                // The disposables belong to this invite dialog, so the queryMaster
                                // subscription is tied to its lifetime.
                                requestVerifyCode(activity, codeEdt.text.toString(), dialog, call, disposables)
                            }
                        } else {
                            ToastUtil.show("请输入有效的验证码~")
                        }
                    }
                }
                .show(activity)

    }


    /**
     * Confirmation popup for a found inviter. It keeps the invite dialog so a successful bind can
     * close both dialogs together.
     */
    private fun showMasterPopup(activity: Activity, masterInfo: VmMasterInfo, code: String, inviteDialog: PopupDialog, call: Callback): PopupDialog {
        return PopupDialog.create(R.layout.__overlay_my_master)
                .config(PopConfig.Builder()
                        .setMessage("绑定邀请人")
                        .build())
                .gravity(Gravity.NO_GRAVITY)
                .onBind { dialog, v, disposables ->
                    val name = v.findViewById<TextView>(R.id.my_master_name)
                    val content = v.findViewById<TextView>(R.id.textView)
                    val level = v.findViewById<TextView>(R.id.my_master_level)
                    val image = v.findViewById<ImageView>(R.id.master_head)
                    val cancel = v.findViewById<TextView>(R.id.cancel)
                    val btn = v.findViewById<TextView>(R.id.btn)
                    content.text = "绑定邀请人"
                    // In this layout the view with id btn only closes this popup. The invite
                    // dialog stays open, so the user can enter another code.
                    btn.setOnClickListener { PopupDialog.dismiss(dialog) }
                    // The view with id cancel is the one that performs the bind, passing along the
                    // code confirmed in the earlier step.
                    cancel.setOnClickListener {
                        requestBindMaster(inviteDialog, dialog, code, call, disposables)
                    }
                    name.text = masterInfo.gmName
                    // The level label is always hidden; only the name and the avatar are filled
                    // in.
                    level.visibility = View.GONE
                    Glide.with(activity)
                            .load(masterInfo.masterHeadImage)
                            .into(image)
                }
                .show(activity)

    }

    /**
     * Binds the current user to the inviter for code and closes both dialogs on success. API
     * errors are left open-ended, and a success flag of false only shows the invalid-code toast.
     */
    private fun requestBindMaster(inputCodeDialog: PopupDialog, confirmDialog: PopupDialog, code: String, call: Callback?, disposables: CompositeDisposable) {
        MasterApi.bindMaster(code)
                .subscribe(object : ResponseObserver<VmBindMaster?>(disposables) {
                    override fun onApiError(apiException: ApiException) {
                        super.onApiError(apiException)
                        // A null display message means nothing is toasted beyond what
                        // super.onApiError does.
                        if (apiException.getDisplayMessage() != null) {
                            ToastUtil.show(apiException.getDisplayMessage())
                        }
                    }

                    override fun onSuccess(t: VmBindMaster?) {
                        if (t != null && t.success) {
                            // The reward amount from the response is stored under invite_amount
                            // before any callback runs, so a listener reading Pref already sees
                            // the new value.
                            Pref.edit().putInt("invite_amount", t.amount).apply()
                            inputCodeDialog.dismiss()
                            confirmDialog.dismiss()
                            ToastUtil.show("绑定邀请人成功~")
                            if (call != null) {
                                call.call()
                            }
                        } else {
                            ToastUtil.show("请输入有效的邀请码~")
                        }
                    }
                })
    }


    /**
     * Looks up the inviter for code and shows the confirmation popup only if the response has a
     * name or an avatar URL. An empty or null result only shows a toast.
     */
    private fun requestVerifyCode(activity: Activity, code: String, inviteDialog: PopupDialog, call: Callback, disposables: CompositeDisposable) {
        MasterApi.queryMaster(code).subscribe(object : ResponseObserver<VmMasterInfo?>(disposables) {
            override fun onSuccess(t: VmMasterInfo?) {
                // One non-empty field is enough: a master with only a head image still counts as
                // found.
                if (t != null && (!StringUtil.isEmpty(t.gmName) || !StringUtil.isEmpty(t.masterHeadImage))) {
                    showMasterPopup(activity, t, code, inviteDialog, call)
                } else {
                    ToastUtil.show("请输入有效的邀请码~")
                }
            }
        })
    }

    /**
     * Logout confirmation that neither back nor outside taps can close. Only its buttons close it.
     */
    @JvmStatic
    fun showLogoutPopup(activity: Activity) {
        PopupDialog.create(R.layout.pop_logout)
                .gravity(Gravity.NO_GRAVITY)
                .config(PopConfig.Builder()
                        .setCancelable(false)
                        .setDismissible(false)
                        .build())
                .onBind { dialog, v, _ ->
                    val listener = View.OnClickListener { view ->
                        if (view.id == R.id.btn) {
                            // Order of steps: dismiss the dialog, clear the login state, finish
                            // every activity on ActivityStack, then start SplashActivity from the
                            // same activity.
                            PopupDialog.dismiss(dialog)
                            App.logout()
                            ActivityStack.finishAll()
                            SplashActivity.launch(activity)
                        } else {
                            PopupDialog.dismiss(dialog)
                        }
                    }
                    v.findViewById<View>(R.id.btn).setOnClickListener(listener)
                    v.findViewById<View>(R.id.cancel).setOnClickListener(listener)
                    v.findViewById<View>(R.id.cancel1).setOnClickListener(listener)
                }
                .show(activity)
    }

    /**
     * Unregister confirmation. Only btn runs the callback; close, cancel and a back press just
     * dismiss.
     */
    @JvmStatic
    fun showUnregisterPopup(activity: Activity, call: Callback?) {
        PopupDialog.create(R.layout.pop_unregist)
                .config(PopConfig.Builder()
                        .setCancelable(true)
                        .build())
                .gravity(Gravity.NO_GRAVITY)
                .onBind { dialog, v, disposables ->

                    v.findViewById<View>(R.id.close).setOnClickListener { view ->
                        dialog.dismiss()
                    }

                    v.findViewById<View>(R.id.btn).setOnClickListener { view ->
                        dialog.dismiss()
                        if (call != null) {
                            call.call()
                        }
                    }

                    val cancel = v.findViewById<View>(R.id.cancel)
                    // The safe call means a layout without a cancel view still binds without
                    // error.
                    cancel?.setOnClickListener { view ->
                        dialog.dismiss()
                    }
                }
                .show(activity)
    }

    /**
     * Protocol consent popup. The two text links call user or privacy without closing the dialog,
     * while ok and no each run their lambda first and then dismiss.
     */
    fun showProtocolPopup(activity: Activity, ok: (() -> Unit), no: (() -> Unit), user: (() -> Unit), privacy: (() -> Unit)) {
        PopupDialog.create(R.layout.pop_protocol)
                .config(PopConfig.Builder()
                        .setCancelable(false)
                        .build())
                .gravity(Gravity.NO_GRAVITY)
                .onBind { dialog, view, disposables ->
                    val privacyTxt = view.findViewById<TextView>(R.id.desc1)
                    // desc1 opens the privacy text and desc2 opens the service agreement; the ids
                    // alone do not show this mapping.
                    val serverTxt = view.findViewById<TextView>(R.id.desc2)
                    privacyTxt.setOnClickListener {
                        privacy.invoke()
                    }
                    serverTxt.setOnClickListener {
                        user.invoke()
                    }
                    val btn = view.findViewById<View>(R.id.btn)
                    btn.setOnClickListener {
                        ok.invoke()
                        dialog.dismiss()
                    }
                    val cancel = view.findViewById<View>(R.id.cancel)
                    cancel.setOnClickListener {
                        no.invoke()
                        dialog.dismiss()
                    }
                }
                .show(activity)
    }

    /**
     * Shows the test layout below bottom with an empty bind block, so only the layout itself
     * appears.
     */
    fun showTestPopup(activity: Activity, bottom: View?) {
        showPopAtView(activity, bottom, R.layout.layout_pop_test) { _, _, _ ->
        }
    }


    /**
     * Non-cancelable notice for an expired login. The only way out is the button, which dismisses
     * the dialog before running call.
     */
    @JvmStatic
    fun showReloginPopup(activity: Activity, call: Callback) {
        PopupDialog.create(R.layout.layout_relogin)
                .config(PopConfig.Builder().setCancelable(false).build())
                .gravity(Gravity.NO_GRAVITY)
                .onBind { dialog, view, disposables ->
                    val doLogin = ViewHelper.find<View>(view, R.id.bt_relogin)
                    val content = ViewHelper.find<TextView>(view, R.id.tv_content)
                    content.text = "登录已过期，请重新登录！"
                    doLogin.setOnClickListener {
                        PopupDialog.dismiss(dialog)
                        call.call()
                    }
                }
                .show(activity)

    }


    /**
     * Forced-upgrade popup: it cannot be cancelled and has no visible close or cancel controls.
     * The caller drives the download through the UpgradeProgress it receives.
     */
    @JvmStatic
    fun showForceUpgradePopup(activity: Activity, desc: String?, version: String?, ok: ValueCallback<UpgradeProgress>, dismiss: Callback?) {
        val popupDialog = PopupDialog.create(R.layout.pop_version_overlay)
        popupDialog
                .config(PopConfig.Builder()
                        .setCancelable(false)
                        .build())
                .gravity(Gravity.NO_GRAVITY)
                .onBind { dialog, overlay, disposables ->
                    val upgrade_desc = overlay.findViewById<TextView>(R.id.upgrade_desc)
                    val title = overlay.findViewById<TextView>(R.id.tv_title_version)
                    val cancel = overlay.findViewById<TextView>(R.id.cancel)
                    val close = overlay.findViewById<View>(R.id.close)
                    // With close gone, the only control the user can tap is the upgrade button.
                    close.visibility = View.GONE
                    val cancel_text = cancel.text.toString()
                    cancel.text = SpanHelper.builder(cancel_text)
                            .span(0, cancel_text.length)
                            .build()
                    // INVISIBLE instead of GONE keeps the cancel view's space in the layout, so
                    // the rest of the dialog does not shift.
                    cancel.visibility = View.INVISIBLE
                    val progress = overlay.findViewById<ShapeProgressBar>(R.id.progress_download)
                    val progress_container = overlay.findViewById<View>(R.id.progress_container)
                    title.text = version
                    upgrade_desc.text = desc
                    val btn = overlay.findViewById<TextView>(R.id.btn)

                    // The button's top margin is set to 215dp during bind. The optional popup
                    // applies the same margin only after the download starts.
                    val marginLayoutParams = btn.getLayoutParams() as ViewGroup.MarginLayoutParams
                    marginLayoutParams.topMargin = ViewHelper.dp(215)

                    val clickListener = View.OnClickListener { v ->
                        when (v.id) {
                            // Tapping upgrade shows the progress bar, relabels the button, and
                            // passes the dialog, bar and button to ok. The dialog stays open.
                            R.id.btn -> {
                                progress_container.visibility = View.VISIBLE
                                btn.text = "正在更新"
                                // popupDialog is the object that create returned, captured outside
                                // onBind so the callback gets the same instance.
                                ok.back(UpgradeProgress(popupDialog, progress, btn))
                            }
                            R.id.close -> {
                                ok.back(UpgradeProgress(popupDialog, progress, btn))
                            }
                        }
                    }
                    btn.setOnClickListener(clickListener)
                    close.setOnClickListener(clickListener)
                    Analytics.trackShow("强制升级")
                }
                .show(activity)
    }

    /**
     * Optional-upgrade popup that can be cancelled. The user can start the download, or decline
     * with cancel or close, which runs onNo.
     */
    @JvmStatic
    fun showOptionalUpgradePopup(activity: Activity, desc: String?, version: String?, ok: ValueCallback<UpgradeProgress>, onNo: Callback) {
        val popup = PopupDialog.create(R.layout.pop_version_overlay)
        popup.config(PopConfig.Builder().setCancelable(true).build())
                .gravity(Gravity.NO_GRAVITY)
                .onBind { dialog, overlay, disposables ->
                    val upgrade_desc = overlay.findViewById<TextView>(R.id.upgrade_desc)
                    val title = overlay.findViewById<TextView>(R.id.tv_title_version)
                    val cancel = overlay.findViewById<TextView>(R.id.cancel)
                    val close = overlay.findViewById<View>(R.id.close)
                    // The cancel label is rebuilt as a span that covers its whole text.
                    val cancel_text = cancel.text.toString()
                    cancel.text = SpanHelper.builder(cancel_text)
                            .span(0, cancel_text.length)
                            .build()
                    val progress = overlay.findViewById<ShapeProgressBar>(R.id.progress_download)
                    val btn = overlay.findViewById<TextView>(R.id.btn)
                    val progress_container = overlay.findViewById<View>(R.id.progress_container)
                    title.text = version
                    upgrade_desc.text = desc
                    val clickListener = View.OnClickListener { view ->
                        when (view.id) {
                            // Starting the download hides cancel and shows progress. Hiding cancel
                            // also locks the dialog, because the decline branch checks its
                            // visibility.
                            R.id.btn -> {
                                cancel.visibility = View.GONE
                                progress_container.visibility = View.VISIBLE
                                val marginLayoutParams = btn.getLayoutParams() as ViewGroup.MarginLayoutParams
                                marginLayoutParams.topMargin = ViewHelper.dp(215)
                                btn.text = "正在更新"
                                ok.back(UpgradeProgress(popup, progress, btn))
                            }
                            // Once cancel is GONE, that is, the download has started, taps on
                            // close or cancel do nothing, so the user cannot dismiss the dialog in
                            // the middle of a download.
                            R.id.close, R.id.cancel -> if (cancel.visibility != View.GONE) {
                                onNo.call()
                                PopupDialog.dismiss(dialog)
                                // The dismissal is logged as the cancel action of the
                                // suggested-upgrade event.
                                Analytics.logEvent("建议升级", "取消")
                            }
                        }
                    }
                    cancel.setOnClickListener(clickListener)
                    close.setOnClickListener(clickListener)
                    btn.setOnClickListener(clickListener)
                    // The overlay root shares the listener, but the when acts only on the btn,
                    // close and cancel ids.
                    overlay.setOnClickListener(clickListener)
                    Analytics.trackShow("建议升级")
                }
                .show(activity)
    }

    /**
     * Inflates layoutId into the stub of a transparent full-window popup. Its top margin is set so
     * the content starts at the bottom edge of the bottom view.
     */
    private fun showPopBelow(bottom: View, activity: Activity, @LayoutRes layoutId: Int, call: ((PopupDialog, View, CompositeDisposable) -> Unit)?) {
        val location = IntArray(2)
        // getLocationInWindow fills location with x and y in window coordinates, so location[1] is
        // the anchor's top edge.
        bottom.getLocationInWindow(location)
        val y = location[1]
        val height = bottom.height
        PopupDialog.create(R.layout.layout_pop_below)
                .onBind { dialog, fl_pop, disposables ->
                    val view_stub = ViewHelper.find<ViewStub>(fl_pop, R.id.view_stub)
                    // The stub must get its layout resource before inflate. After inflation the
                    // stub is replaced, so inflate can only be called once.
                    view_stub.setLayoutResource(layoutId)
                    val content = view_stub.inflate()
                    val layoutParams = content.layoutParams as ViewGroup.MarginLayoutParams
                    // Top margin = anchor top + anchor height. For example, an anchor at y = 300
                    // that is 120 px high puts the content at 420 px.
                    layoutParams.setMargins(0, y + height, 0, 0)
                    content.requestLayout()
                    // The caller binds the inflated content, not the outer popup frame, and
                    // receives the dialog and its disposables as well.
                    call?.invoke(dialog, content, disposables)
                }
                .background(R.color.transparent)
                .show(activity)
    }

    fun showPopAtView(activity: Activity, bottom: View?, @LayoutRes layoutId: Int, call: ((PopupDialog, View, CompositeDisposable) -> Unit)?) {
        // Posting runs after the anchor's next layout pass, so its height and window position are
        // already measured. A null anchor shows nothing.
        bottom?.post { showPopBelow(bottom, activity, layoutId, call) }
    }
}
