/*
 * Copies to and reads from the system clipboard through the Application's ClipboardManager, which
 * is fetched anew on each call.
 */
package com.android.base.helper

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.android.base.application.BaseApp

object ClipboardHelper {
    private fun manager(): ClipboardManager =
        BaseApp.instance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    @JvmStatic
    fun copy(text: String?) {
        // A null text is copied as an empty string.
        manager().setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }

    /**
     * The first item's text, or null when the clipboard holds none.
     */
    @JvmStatic
    fun readText(): String? {
        val clip = manager().primaryClip ?: return null
        if (clip.itemCount == 0) return null
        // coerceToText turns an item without text, such as a URI or an intent, into text.
        return clip.getItemAt(0).coerceToText(BaseApp.instance())?.toString()
    }
}
