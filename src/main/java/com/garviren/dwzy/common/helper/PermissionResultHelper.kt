package com.garviren.dwzy.common.helper

import android.app.Activity
import android.content.Intent
import com.android.base.permission.PermissionRequester

/**
 * Hands an activity's results on to the permission requester that is waiting for them.
 */
object PermissionResultHelper {
    @JvmStatic
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        PermissionRequester.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * The requester asks through requestPermissions only, so no activity result is waited for.
     */
    @JvmStatic
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
