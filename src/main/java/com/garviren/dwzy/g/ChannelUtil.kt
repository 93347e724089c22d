/*
 * Finds the app's distribution channel by trying several sources in order and records it in the
 * app config. The first non-empty result among the APK channel reader, TurboHelper, a.e and g_2.b
 * is used, and a fixed constant is the last resort.
 */
package com.garviren.dwzy.g

import android.content.Context

import c.c.a.a.a

import com.android.base.application.AppStrategy
import com.android.base.application.BaseApp
import com.android.base.helper.Pref
import com.android.base.util.StringUtil
import com.garviren.dwzy.application.App
import com.kwai.monitor.payload.TurboHelper

object ChannelUtil {

    @JvmStatic
    fun getChannel(context: Context): String {
        val before = Pref.getString("beforeUpdateMarket")
        var channel = ApkChannelReader.getChannel(ApkChannelReader.readInfo(BaseApp.instance()))
        if (StringUtil.isEmpty(channel)) {
            channel = TurboHelper.getChannel(context)
        }
        if (StringUtil.isEmpty(channel)) {
            channel = a.e(BaseApp.instance())
        }
        if (StringUtil.isEmpty(channel)) {
            channel = c.g.a.a.g_2.b(BaseApp.instance())
        }
        if (StringUtil.isEmpty(channel)) {
            AppStrategy.strategy().appEngName()
            channel = "ALIYUN_MAN_CHANNEL"
        }
        // The first call stores the channel under beforeUpdateMarket and uses it as the install
        // channel. Later calls keep that stored value as the install channel while the channel
        // follows the current lookup. For example, installing under A and later updating under B
        // gives channel B and install channel A.
        if (StringUtil.isEmpty(before)) {
            App.configRemb()
                .setChannel(channel!!)
                .setInstallChannel(channel)
                .save()
            Pref.edit().putString("beforeUpdateMarket", channel).apply()
        } else {
            App.configRemb()
                .setChannel(channel!!)
                .setInstallChannel(before)
                .save()
        }
        return channel
    }
}
