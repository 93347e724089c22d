package com.garviren.dwzy.manager.common

import io.reactivex.disposables.CompositeDisposable

/**
 * The app-level tracking work; stop releases it when the app exits.
 */
object AppTracker {
    private val disposables = CompositeDisposable()

    @JvmStatic
    fun stop() {
        disposables.clear()
    }
}
