package com.garviren.dwzy.net.observer

import com.android.base.helper.LogHelper
import com.android.base.net.exception.ApiException
import com.garviren.dwzy.http.observer.ResponseObserver
import io.reactivex.disposables.CompositeDisposable

/**
 * Receives the old-data pull the login screen starts in the background; it only logs, the user
 * sees nothing of it.
 */
class PullObserver(disposables: CompositeDisposable) : ResponseObserver<String>(disposables) {

    override fun onSuccess(t: String?) {
        LogHelper.log("旧数据拉取==", t)
    }

    override fun onApiError(e: ApiException) {
        LogHelper.log("旧数据拉取失败==", e.code, e.getDisplayMessage())
    }
}
