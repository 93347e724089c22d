/*
 * Shows the About screen: the app name, a fixed version label, a company line, and links to the
 * user agreement and privacy policy. Each link opens in the in-app browser and logs an analytics
 * event. Taps on the app name go to EasterAggActivity's tap counter, and a tap on the version
 * label shows the test popup, so both debug entries start here.
 */
package com.garviren.dwzy.about_cocos.pager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.android.base.application.BaseApp
import com.hnyt.mfhj.R
import com.garviren.dwzy.dialog.PopupHelper
import com.garviren.dwzy.about_cocos.base.BaseAdaptActivity
import com.garviren.dwzy.about_cocos.view.ActionBarView
import com.garviren.dwzy.common.helper.DebugMode
import com.garviren.dwzy.common.helper.AgreementUrls
import com.garviren.dwzy.common.helper.stats.Analytics
import com.garviren.dwzy.remote.model.VmConf
import com.garviren.dwzy.support_tech.browser.BrowserActivity

class AboutActivity : BaseAdaptActivity(), View.OnClickListener {

  companion object {

    @JvmStatic
    fun start(context: Context) {
      val intent = Intent(context, AboutActivity::class.java)
      context.startActivity(intent)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // These window calls come before super.onCreate because requestWindowFeature must run before
    // any content view is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    window.statusBarColor = ContextCompat.getColor(this, R.color.white)
    super.onCreate(savedInstanceState)
  }

  override fun getLayoutId(): Int = R.layout.about

  override fun initView() {
    findView<ActionBarView>(R.id.actionbar)?.setUpIcon(R.mipmap.ic_back)?.setTitle("关于")
      ?.setOnUpClickListener(this::finishOnClick)
    val version = findView<TextView>(R.id.version)
    // The version shown is the literal 1.0.0 placed into the about_version format string; it is
    // not read from the package.
    version?.text = getString(R.string.about_version, "1.0.0")
    if (version != null) {
      version.setOnClickListener { onVersionClick(version) }
    }
    findView<TextView>(R.id.agreement)?.setOnClickListener(this)
    findView<TextView>(R.id.privacy)?.setOnClickListener(this)
    val textTip = findView<TextView>(R.id.tip)
    val appName = findView<TextView>(R.id.name)
    findViewById<View>(R.id.img_back).setOnClickListener(this)
    appName?.text = BaseApp.instance().appName()
    appName?.setOnClickListener { EasterAggActivity.onEntryTap(this) }
    // The company line uses a fixed studio name when DebugMode asks for it. Otherwise it uses the
    // remote config name, and falls back to the app's own company name only when that is null.
    val company = if (DebugMode.useFixedCompanyName()) {
      "示例工作室"
    } else {
      VmConf.get().companyName ?: BaseApp.instance().companyName()
    }
    textTip?.text = "$company\n@All Rights Reserved."
  }

  override fun onClick(v: View) {
    // Both back paths end the activity: the action bar up icon through finishOnClick, and the
    // img_back view here. Ids without a branch do nothing.
    when (v.id) {
      R.id.agreement -> {
        BrowserActivity.start(this, AgreementUrls.userAgreementUrl())
        Analytics.logEvent("我的", "用户协议")
      }
      R.id.privacy -> {
        BrowserActivity.start(this, AgreementUrls.privacyPolicyUrl())
        Analytics.logEvent("我的", "隐私政策")
      }
      R.id.img_back -> {
        finish()
      }
    }
  }

  private fun finishOnClick(v: View) {
    finish()
  }

  private fun onVersionClick(view: TextView) {
    PopupHelper.showTestPopup(this, view)
  }
}
