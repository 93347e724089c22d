/*
 * Reports whether this app may post notifications, using NotificationManagerCompat on the
 * Application context.
 */
package com.android.base.helper

import androidx.core.app.NotificationManagerCompat
import com.android.base.application.BaseApp

object NotificationHelper {
    @JvmStatic
    fun isEnabled(): Boolean = NotificationManagerCompat.from(BaseApp.instance()).areNotificationsEnabled()
}
