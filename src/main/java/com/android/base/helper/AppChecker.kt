/*
 * Tells whether the package named by WECHAT_PACKAGE is installed by asking the PackageManager for
 * its info.
 */
package com.android.base.helper

import android.content.pm.PackageManager
import com.android.base.application.BaseApp

/**
 * Checks for other apps on the device.
 */
object AppChecker {
    private const val WECHAT_PACKAGE = "com.tencent.mm"

    @JvmStatic
    fun isWechatInstalled(): Boolean = isInstalled(WECHAT_PACKAGE)

    private fun isInstalled(packageName: String): Boolean {
        return try {
            // getPackageInfo throws NameNotFoundException when the package is not found, and that
            // becomes false.
            BaseApp.instance().packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
