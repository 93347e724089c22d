package com.garviren.dwzy.manager.common

import io.reactivex.disposables.CompositeDisposable

/**
 * The user-action tracking work; stop releases it when the app exits.
 */
object ActionTracker {
    private val disposables = CompositeDisposable()

    @JvmStatic
    fun stop() {
        disposables.clear()
    }
}
