/*
 * Runs a click callback at most once per burst of clicks. The first click runs it and disables the
 * guard, and a one-second CountDown turns the guard back on when it completes. Clicks that arrive
 * while the guard is disabled skip the callback and restart the countdown, so the guard reopens
 * only about one second after the last click.
 */
package com.garviren.dwzy.g

class ClickGuard {

    private var enabled = true
    private var countDown: CountDown? = null

    fun click(callBack: ClickCallback) {
        if (enabled) {
            enabled = false
            callBack.onClick()
            if (countDown == null){
                countDown = CountDown.create();
            }
            countDown?.start(1L, object : CountDown.Callback<Long> {
                override fun onError() {
                }

                override fun onNext(t: Long) {
                    tick(t)
                }

                fun tick(remaining: Long) {}

                override fun onComplete() {
                    enabled = true
                }
            })
        } else {
            // countDown is non-null here because enabled only becomes false after the first branch
            // creates it.
            countDown?.dispose()
            countDown?.start(1L, object : CountDown.Callback<Long> {
                override fun onError() {
                }

                override fun onNext(t: Long) {
                    tick(t)
                }

                fun tick(remaining: Long) {}

                override fun onComplete() {
                    enabled = true
                }
            })
        }
    }


    interface ClickCallback {
        fun onClick()
    }
}
