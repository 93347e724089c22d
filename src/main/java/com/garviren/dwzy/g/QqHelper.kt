/*
 * Opens the QQ group-join page for a group key. With no key, it copies the configured QQ number to
 * the clipboard, shows a toast and returns false.
 */
package com.garviren.dwzy.g

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.android.base.helper.ClipboardHelper
import com.android.base.helper.ToastUtil
import com.android.base.util.StringUtil
import com.garviren.dwzy.remote.model.VmConf

object QqHelper {

    @JvmStatic
    fun joinQqGroup(context: Context, key: String): Boolean {
        if (StringUtil.isEmpty(key)) {
            ClipboardHelper
                .copy(VmConf.get().qq)
            ToastUtil.show("已复制QQ群号")
            return false
        }
        val intent = Intent()
        // The key is added without encoding onto the end of a url parameter that is already
        // percent-encoded.
        intent.data =
            Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D$key")
        // Returns false instead of throwing when startActivity fails, for example when no app
        // handles the URI.
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }

    }


}
