package com.garviren.dwzy.about_cocos.pager.login

import com.garviren.dwzy.net.api.RemoteConfig
import com.garviren.dwzy.net.observer.PullObserver
import io.reactivex.disposables.CompositeDisposable

/**
 * 登录页旧数据拉取助手
 */
class LoginDataPuller(private val disposable: CompositeDisposable) {
    /**
     * 拉取旧包数据
     */
    fun pullOldData() {
        // Joins the CompositeDisposable it was given, so this request is cancelled on destroy.
        RemoteConfig.fetch("INNER_OLD_PULL", "com.hnyt.mfhj")
            .subscribe(PullObserver(disposable))
    }
}
