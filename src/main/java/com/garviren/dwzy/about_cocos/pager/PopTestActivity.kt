/*
 * Builds a column of buttons from label and action pairs, each opening one popup through
 * PopupHelper or the ad popup. Callbacks report by toast, and agreement links open in
 * BrowserActivity.
 */
package com.garviren.dwzy.about_cocos.pager

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.android.base.common.Callback
import com.android.base.common.ValueCallback
import com.android.base.helper.ToastUtil
import com.hnyt.mfhj.R
import com.garviren.dwzy.about_cocos.base.BaseAdaptActivity
import com.garviren.dwzy.common.helper.AgreementUrls
import com.garviren.dwzy.dialog.PopupHelper
import com.garviren.dwzy.support_tech.browser.BrowserActivity
import com.garviren.dwzy.views.dialogfragment.busView.BasePopComponent
import com.garviren.dwzy.views.dialogfragment.busView.PopAdView
import com.garviren.dwzy.views.dialogfragment.busView.ViewStubPopComponent
import com.garviren.dwzy.widget.popup.PopupDialog

/**
 * Debug screen: one button per PopupHelper popup, and one for the ad popup; each shows it. Callbacks only toast; an upgrade closes its popup, as there is nothing to download.
 */
class PopTestActivity : BaseAdaptActivity() {

    companion object {
        private const val TAG = "PopTestActivity"

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, PopTestActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_pop_test

    override fun initView() {
        // With no pop_test_list in the layout, the screen stays empty.
        val list = findView<LinearLayout>(R.id.pop_test_list) ?: return
        // Buttons appear in this list's order; each action runs only when its button is clicked.
        val entries = listOf<Pair<String, () -> Unit>>(
            "首次启动" to {
                // The listener's two links open the privacy policy and user agreement pages; the
                // last argument toasts when the popup calls back.
                PopupHelper.showFirstLaunchPopup(this, object : PopupHelper.AgreementListener {
                    override fun onPrivacyClick() = openPage(AgreementUrls.privacyPolicyUrl(), AgreementUrls.privacyPolicyTitle())
                    override fun onUserClick() = openPage(AgreementUrls.userAgreementUrl(), AgreementUrls.userAgreementTitle())
                }, called("首次启动"))
            },
            "邀请码" to { PopupHelper.showInviteCodePopup(this, called("邀请码")) },
            "退出登录" to { PopupHelper.showLogoutPopup(this) },
            "注销账号" to { PopupHelper.showUnregisterPopup(this, called("注销账号")) },
            "用户协议" to {
                // Named arguments: agreeing toasts, declining only logs, and the two links open
                // their agreement pages.
                PopupHelper.showProtocolPopup(this,
                    ok = { ToastUtil.show("用户协议：同意") },
                    no = { Log.i(TAG, "用户协议：不同意") },
                    user = { openPage(AgreementUrls.userAgreementUrl(), AgreementUrls.userAgreementTitle()) },
                    privacy = { openPage(AgreementUrls.privacyPolicyUrl(), AgreementUrls.privacyPolicyTitle()) })
            },
            "重新登录" to { PopupHelper.showReloginPopup(this, called("重新登录")) },
            "强制升级" to {
                // The upgrade callback gets a value holding its popup and closes it; no second
                // callback is given.
                PopupHelper.showForceUpgradePopup(this, "1. 修复已知问题\n2. 体验优化", "V1.0.1",
                    ValueCallback { it.popup.dismiss() }, null)
            },
            "建议升级" to {
                // Same upgrade handling, plus a toast from the second callback.
                PopupHelper.showOptionalUpgradePopup(this, "1. 新增功能\n2. 体验优化", "V1.0.1",
                    ValueCallback { it.popup.dismiss() }, called("建议升级"))
            },
            "广告弹窗" to {
                // The ad view is built on the nested components and tied to this screen's
                // lifecycle.
                val ad = PopAdView(ViewStubPopComponent(BasePopComponent()), lifecycle)
                PopupDialog.create(R.layout.layout_ad_pop).component(ad).show(this)
                // The popup is already showing when loadAd asks for the ad under POP_AD.
                ad.loadAd(this, "POP_AD")
            }
        )
        for ((label, show) in entries) {
            val button = Button(this)
            button.text = label
            // Each button runs the action paired with its own label.
            button.setOnClickListener { show() }
            list.addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * Builds a Callback that toasts the label followed by a fixed suffix.
     */
    private fun called(label: String) = Callback { ToastUtil.show("$label：回调") }

    private fun openPage(url: String, title: String) {
        // Opens url in BrowserActivity under title.
        BrowserActivity.start(this, url, title)
    }
}
