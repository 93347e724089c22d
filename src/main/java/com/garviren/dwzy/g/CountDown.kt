/*
 * Wraps an RxJava interval as a countdown in seconds that reports the time left on the Android
 * main thread through Callback. Get an instance with create() and call start(); dispose() cancels
 * the subscription captured in onSubscribe.
 */
package com.garviren.dwzy.g

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class CountDown private constructor() {
    private var disposable: Disposable? = null

    fun dispose() {
        if (disposable == null || disposable!!.isDisposed) return
        disposable?.dispose()
    }

    /**
     * 开始倒计时
     * @param countDown 倒计时总时间
     * @param dataCall 回调
     */
    fun start(
        countDown: Long,
        dataCall: Callback<Long>
    ) {
        // A total of zero or less returns without any callback, so onComplete never fires.
        if (countDown <= 0) return
        // Emits 0 through countDown at one-second steps, starting at once. For countDown = 3,
        // onNext receives 3, 2, 1, 0 over three seconds, then onComplete runs.
        Observable.intervalRange(0, countDown + 1, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // Only the newest subscription is kept, so after a second start() call,
                    // dispose() stops only the newer countdown.
                    disposable = d
                }

                override fun onNext(aLong: Long) {
                    emit(aLong)
                }

                override fun onError(e: Throwable) {
                    dataCall.onError()
                }

                override fun onComplete() {
                    dataCall.onComplete()
                }

                private fun emit(aLong: Long) {
                    dataCall.onNext(countDown - aLong)
                }
            })
    }

    interface Callback<T> {
        fun onComplete() // 完成

        fun onError() //错误

        fun onNext(t: T) // 时间更新
    }

    companion object {
        fun create(): CountDown {
            return CountDown()
        }
    }
}
