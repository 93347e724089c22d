package com.garviren.dwzy.about_cocos.pager.initialize

/**
 * define UI view actions.
 */
interface SplashView {


    /**
     * Shows the first-launch agreement prompt; its dismissal has to lead back into the flow, or
     * the splash never moves on.
     */
    fun showPermissionHit()

    fun goMainGame()

    /**
     * 登陆
     */
    fun goLogin(autoLogin: Boolean)
}
