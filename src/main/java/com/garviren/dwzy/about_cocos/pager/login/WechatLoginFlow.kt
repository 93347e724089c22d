package com.garviren.dwzy.about_cocos.pager.login

import android.content.Intent
import com.garviren.dwzy.common.helper.DebugMode

/**
 * 微信登录流程控制类：微信授权 -> 跳转到主页
 */
class WechatLoginFlow : WechatLoginBase() {

    private var authCode: String? = null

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
        // The code is only stored, and nothing in the shown flow goes on to exchange it.
        authCode = code
    }

    override fun goToMain() {
        view?.goMain()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun initLogin() {}

    override fun detach() {
        super.detach()
    }
}
