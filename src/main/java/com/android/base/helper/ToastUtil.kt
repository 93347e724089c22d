/*
 * Shows short toasts on the Application context; null or empty text shows nothing.
 */
package com.android.base.helper

import android.widget.Toast
import com.android.base.application.BaseApp

object ToastUtil {
    @JvmStatic
    fun show(text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        Toast.makeText(BaseApp.instance(), text, Toast.LENGTH_SHORT).show()
    }
}
