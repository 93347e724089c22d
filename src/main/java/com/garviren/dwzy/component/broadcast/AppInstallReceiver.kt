package com.garviren.dwzy.component.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.android.base.application.BaseApp

/**
 * Listens for package installs while registered; release unregisters it.
 */
class AppInstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {}

    companion object {
        private var registered: AppInstallReceiver? = null

        @JvmStatic
        fun release() {
            registered?.let { BaseApp.instance().unregisterReceiver(it) }
            registered = null
        }
    }
}
