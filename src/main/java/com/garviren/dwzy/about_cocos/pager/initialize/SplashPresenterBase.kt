/*
 * Holds the view and CompositeDisposable shared with SplashPresenter and fixes the start order:
 * attachView stores both before startSplashFlow runs, so subclass steps can use view and give
 * disposables to their observers. It also supplies two helpers the subclass calls: readConfigFlag,
 * which picks one boolean from the config switches JSON by app id and channel, and
 * logRegisterError, which sends a registration-failure hit report.
 */
package com.garviren.dwzy.about_cocos.pager.initialize

import android.os.Build
import com.alibaba.fastjson.JSONObject
import com.android.base.application.AppStrategy
import com.android.base.application.BaseApp
import com.android.base.helper.LogHelper
import com.meltezo.adsdkgroup.HitReporter
import com.meltezo.adsdkgroup.hit.MidErType
import com.garviren.dwzy.application.App
import com.garviren.dwzy.data.PackageNameSource
import io.reactivex.disposables.CompositeDisposable

/**
 * 主启动逻辑骨架（模板方法）
 */
abstract class SplashPresenterBase {
    protected var view: SplashView? = null
    /**
     * The instance ConfigContext clears on destroy; network observers created by the subclass are
     * given it.
     */
    protected var disposables: CompositeDisposable? = null

    protected abstract fun startSplashFlow()

    abstract fun navigateAfterDelay(delayMs: Long, goMain: Boolean)

    abstract fun release()

    abstract fun onSplashReady()

    abstract fun onPermissionChecked(withPermission: Boolean)

    fun attachView(container: SplashView, disposables: CompositeDisposable) {
        this.view = container
        this.disposables = disposables
        // 模板入口：不可重写；保证“固定执行顺序”
        startSplashFlow()
    }

    /**
     * Looks up parentObject[appId]; if that object has a 1.0.0c key, the result is
     * 1.0.0c[channel], otherwise the 1.0.0 entry; any missing key, null object or absent boolean
     * leaves false.
     */
    fun readConfigFlag(parentObject: JSONObject?): Boolean {
        var configFlag = false
        if (parentObject != null) {
            try {
                var jsonObject: JSONObject?
                var jsonObject2: JSONObject?
                var isSwitch: Boolean? = null
                var appId: String?

                LogHelper.log("配置详情1=$parentObject")
                // appId is converted to its string form for the key lookup.
                appId = AppStrategy.strategy().appId().toString()
                if (parentObject.containsKey(appId)) {
                    jsonObject = parentObject.getJSONObject(appId)
                    if (jsonObject != null) {
                        LogHelper.log("配置详情3=$jsonObject")
                        // Once 1.0.0c exists, 1.0.0 is never read: with {1.0.0c: {chanA: true},
                        // 1.0.0: true}, channel chanA gives true and channel chanB gives false.
                        if (jsonObject.containsKey("1.0.0c")) {
                            jsonObject2 = jsonObject.getJSONObject("1.0.0c")
                            if (jsonObject2 != null) {
                                LogHelper.log("配置详情4=$jsonObject2")
                                var channelName = App.configRemb().channel()
                                if (jsonObject2.containsKey(channelName)) isSwitch = jsonObject2.getBoolean(channelName)
                                if (isSwitch != null) {
                                    LogHelper.log("配置详情5=$isSwitch")
                                    configFlag = isSwitch
                                }
                            }
                        } else {
                            var hasBooleanValue: Boolean? = null
                            if (jsonObject.containsKey("1.0.0")) hasBooleanValue =
                                jsonObject.getBoolean("1.0.0")
                            if (hasBooleanValue != null) {
                                LogHelper.log("配置详情7=$hasBooleanValue")
                                configFlag = hasBooleanValue
                            }
                        }
                    }
                }
                LogHelper.log("配置详情8=$configFlag")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return configFlag
    }

    /**
     * Swallows any exception so a failing report never interrupts registration handling; the
     * channel comes from App.configRemb().
     */
    fun logRegisterError() {
        LogHelper.log("logWxError")
        val packageName: String
        try {
            packageName = AppStrategy.strategy().appEngName()
            PackageNameSource.source()
            HitReporter.report(
                BaseApp.instance(),
                MidErType.NmError, packageName,
                "",
                "",
                "",
                "1.0.0",
                Build.VERSION.RELEASE,
                App.configRemb().channel(),
                "regist error"
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
