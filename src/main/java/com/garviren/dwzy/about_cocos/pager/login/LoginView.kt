/*
 * Callbacks through which the login flow shows loading and leaves the screen.
 */
package com.garviren.dwzy.about_cocos.pager.login

interface LoginView {
    fun showLoading()
    fun hideLoading()
    fun goMain()
}
