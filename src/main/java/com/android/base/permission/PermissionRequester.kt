/*
 * Each subscription to request() gets a request code, parks its emitter in a shared map under that
 * code and asks the activity. The matching result removes the emitter and sends one value before
 * completing.
 */
package com.android.base.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/**
 * Asks for runtime permissions through the activity; the activity hands the answer back with
 * PermissionResultHelper.onRequestPermissionsResult, which emits whether all were granted.
 */
class PermissionRequester(private val activity: Activity) {

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    fun request(vararg permissions: String): Observable<Boolean> = Observable.create { emitter ->
        val code = REQUEST_BASE + (nextCode++ % 0xff)
        pending[code] = emitter
        ActivityCompat.requestPermissions(activity, permissions, code)
    }

    companion object {
        private const val REQUEST_BASE = 0x4200
        private var nextCode = 0
        private val pending = HashMap<Int, ObservableEmitter<Boolean>>()

        @JvmStatic
        fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
            // A code with no waiting emitter, unknown or already answered, is ignored.
            val emitter = pending.remove(requestCode) ?: return
            // An empty result counts as not granted, as does any single denial.
            emitter.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            emitter.onComplete()
        }
    }
}
