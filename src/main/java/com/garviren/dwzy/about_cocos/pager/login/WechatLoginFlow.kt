package com.garviren.dwzy.about_cocos.pager.login

import android.content.Intent
import com.garviren.dwzy.application.App
import com.garviren.dwzy.common.helper.DebugMode

/**
 * 微信登录流程控制类：微信授权 -> 跳转到主页
 */
class WechatLoginFlow : WechatLoginBase() {

    override fun startLogin() {
        // Guards against repeated taps, and the flag stays set until finishLoading or a resume
        // clears it.
        if (loginInProgress) return
        loginInProgress = true
        // In guest mode login goes straight to main without WeChat auth.
        if (DebugMode.isGuestMode()) {
            view?.goMain()
        } else {
            startWechatAuth()
        }
    }

    override fun onAuthCode(code: String?) {
        // The code is kept as the user's wxCode, so the user no longer counts as anonymous.
        App.user().setWxCode(code).save()
        finishLoading()
        goToMain()
    }

    override fun goToMain() {
        view?.goMain()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun initLogin() {}
}
