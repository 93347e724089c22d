/*
 * A debug screen for viewing and changing runtime settings, opened through onEntryTap's
 * five-quick-tap counter. initView finds the views and wires the copy buttons, log switches and
 * environment entries. Then showSystemInfo fills them with review state, channels, user ids,
 * location and ad config, and marks the current API environment. The log switches keep their state
 * in Pref. Choosing an environment saves it, logs out, closes the activity stack and restarts from
 * SplashActivity.
 */
package com.garviren.dwzy.about_cocos.pager

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView

import com.android.base.helper.ClipboardHelper
import com.android.base.helper.Pref
import com.android.base.helper.ToastUtil
import com.android.base.net.NetEnv
import com.hnyt.mfhj.R
import com.garviren.dwzy.about_cocos.base.BaseAdaptActivity
import com.garviren.dwzy.application.App
import com.garviren.dwzy.common.helper.DebugMode
import com.garviren.dwzy.feature.ad.BuildVariant
import com.garviren.dwzy.g.ActivityStack
import com.garviren.dwzy.remote.model.VmConf

class EasterAggActivity : BaseAdaptActivity(), View.OnClickListener {

  private var sysInfoView: TextView? = null
  /**
   * These are fields because showSystemInfo fills them and picks one of the environment entries
   * after initView has found them. Each may be null if the layout lacks that id.
   */
  var vProduction: TextView? = null
  var vStaging: TextView? = null
  var vTest: TextView? = null
  var vDev: TextView? = null
  var vPhone: TextView? = null
  var vMarket: TextView? = null
  var vLbs: TextView? = null
  var vAccessKey: TextView? = null
  var vWechatId: TextView? = null
  var vGameSource: TextView? = null

  override fun getLayoutId(): Int = R.layout.easter_agg

  override fun initView() {

    vProduction = findView(R.id.easter_agg_production)
    vStaging = findView(R.id.easter_agg_staging)
    vTest = findView(R.id.easter_agg_test)
    vDev = findView(R.id.easter_agg_dev)
    vPhone = findView(R.id.easter_agg_phone)
    vWechatId = findView(R.id.easter_agg_wechatId)
    vMarket = findView(R.id.easter_agg_market)
    vLbs = findView(R.id.easter_agg_lbs)
    vAccessKey = findView(R.id.easter_agg_access_key)
    vGameSource = findView(R.id.easter_agg_game_source)
    val adLogSwitch = findView<Switch>(R.id.log_switch)
    val appLogSwitch = findView<Switch>(R.id.app_log_switch)

    sysInfoView = findView(R.id.tv_sys_info)
    findView<View>(R.id.bt_pop_test)?.setOnClickListener {
      PopTestActivity.start(this@EasterAggActivity)
    }
    vProduction?.setOnClickListener(this)
    vStaging?.setOnClickListener(this)
    vTest?.setOnClickListener(this)
    vDev?.setOnClickListener(this)
    vAccessKey?.setOnClickListener(this::copyAccessKeyOnClick)
    vWechatId?.setOnClickListener(this::copyWechatIdOnClick)
    vGameSource?.setOnClickListener(this::copyConfigOnClick)
    // Each switch gets its saved value before its listener is attached, so restoring the state
    // does not call the toggle handlers.
    appLogSwitch?.isChecked = Pref.getBoolean("isShowAppLog", false)
    appLogSwitch?.setOnCheckedChangeListener(this::onAppLogToggled)
    adLogSwitch?.isChecked = Pref.getBoolean("isShowAdLog", false)
    adLogSwitch?.setOnCheckedChangeListener(this::onAdLogToggled)
    showSystemInfo()
  }

  private fun copyAccessKeyOnClick(view: View) {
    ClipboardHelper.copy(App.user().accessKey())
    ToastUtil.show("复制成功")
  }

  private fun copyWechatIdOnClick(view: View) {
    ClipboardHelper.copy(App.user().wxCode())
    ToastUtil.show("复制成功")
  }

  private fun copyConfigOnClick(v: View) {
    ClipboardHelper.copy(App.configRemb().gameSource())
    ToastUtil.show("复制成功")
  }

  private fun onAppLogToggled(buttonView: CompoundButton, isChecked: Boolean) {
    App.setShowLog(isChecked)
    Pref.edit().putBoolean("isShowAppLog", isChecked).apply()
  }

  private fun onAdLogToggled(buttonView: CompoundButton, isChecked: Boolean) {
    // The chosen state is stored under isShowAdLog so the switch shows it again the next time this
    // screen opens.
    com.meltezo.adsdkgroup.h.i.a = isChecked
    Pref.edit().putBoolean("isShowAdLog", isChecked).apply()
  }

  override fun onClick(v: View) {
    // The dev entry does not switch the environment
    if (v.id != R.id.easter_agg_dev) {
      // Only the production, staging and test entries reach this point, so the when always sets
      // env. The value is written with commit, which is synchronous and reports success. Only on
      // success does the app log out, close every activity and restart at the splash screen.
      var env: String? = null
      when (v.id) {
        R.id.easter_agg_production -> env = "production"
        R.id.easter_agg_staging -> env = "staging"
        R.id.easter_agg_test -> env = "_test"
      }
      val success = Pref.edit().putString("apiEnv", env).commit()
      if (success) {
        App.logout()
        ActivityStack.finishAll()
        SplashActivity.start(this)
      }
    }
  }

  private fun showSystemInfo() {
    // The review flag is true whenever ui_status is false or has never been saved.
    val isRss = !Pref.getBoolean("ui_status", false)
    val isOppoRss = DebugMode.isOvChannel() && DebugMode.isInReview()
    val info = """
            送审:$isRss
            OV渠道送审:$isOppoRss
            渠道号${App.configRemb().installChannel()}
            应用宝本地提审状态=${DebugMode.localReviewState()}
            """.trimIndent()
    vPhone?.text = info
    vWechatId?.text = "WxCode：" + App.user().wxCode()
    vAccessKey?.text = "AccessKey：" + App.user().accessKey()
    vLbs?.text = (if (App.isRestrict()) "受限区" else "非受限区") +
        "   Lat:" +
        App.configRemb().latitude() +
        "    Lon:" +
        App.configRemb().longitude()
    vMarket?.text =
        ("OAID:${Pref.getString("oaid", "")}\n" + "渠道号：${App.configRemb().channel()} 更新后渠道：${App.configRemb().installChannel()}")
    val sb = StringBuilder()
    sb.append("设备信息：${App.configRemb()}").append("\n\n")
    sb.append(
        """
            广告配置：${VmConf.get().androidAdIds}
            实际加载广告id：${BuildVariant.loadedAdIds()}
            """.trimIndent()
    )
    sb.append("\n\n")
    sysInfoView?.text = sb
    val apiBase = NetEnv.current()
    // This highlights the entry matching NetEnv.current(). For example, staging selects vStaging,
    // while null or any unlisted value falls back to production.
    val env = if (apiBase != null) when (apiBase) {
      "staging" -> vStaging
      "dev" -> vDev
      "_test" -> vTest

      else -> vProduction
    } else {
      vProduction
    }
    env?.isSelected = true
  }

  companion object {

    /**
     * The tap timing lives in the companion, so every AboutActivity instance shares it and it
     * lasts for the whole process.
     */
    private var easterAggTime: Long = 0
    private var easterAggTaps = 0

    /**
     * One tap on the About screen's app name: five in a row, each within 500 ms of the last, open
     * this screen.
     */
    @JvmStatic
    fun onEntryTap(context: Context) {
      val now = SystemClock.elapsedRealtime()
      // A tap within 500 ms of the previous one extends the run; a slower tap starts it again at
      // 1. Taps at 0, 300, 700, 1100 and 1400 ms reach 5 and open the screen. The count then
      // returns to 0, so the next run starts fresh.
      easterAggTaps = if (now - easterAggTime < 500) easterAggTaps + 1 else 1
      easterAggTime = now
      if (easterAggTaps >= 5) {
        easterAggTaps = 0
        context.startActivity(Intent(context, EasterAggActivity::class.java))
      }
    }
  }
}
