package com.garviren.dwzy.http.observer

import com.android.base.helper.ToastUtil
import com.android.base.net.exception.ApiException
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Observer of an api call: its subscription joins disposables (so clearing them cancels it), an
 * answer goes to onSuccess and a failure to onApiError.
 */
open class ResponseObserver<T>(private val disposables: CompositeDisposable?) : Observer<T> {

    override fun onSubscribe(d: Disposable) {
        disposables?.add(d)
    }

    override fun onNext(t: T & Any) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        onApiError(e as? ApiException ?: ApiException(ApiException.DATA, e.message))
    }

    override fun onComplete() {}

    open fun onSuccess(t: T?) {}

    /**
     * By default the error's display message is toasted.
     */
    open fun onApiError(e: ApiException) {
        ToastUtil.show(e.getDisplayMessage())
    }
}
