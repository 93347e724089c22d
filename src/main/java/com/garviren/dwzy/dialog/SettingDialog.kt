package com.garviren.dwzy.dialog

import android.app.DialogFragment
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.base.common.Callback
import com.garviren.dwzy.about_cocos.pager.AboutActivity
import com.hnyt.mfhj.R

/**
 * The player's settings: one entry, which opens AboutActivity and closes the dialog.
 * The callback runs whenever the dialog closes.
 */
@Suppress("DEPRECATION")
class SettingDialog : DialogFragment() {
    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_setting, container, false)
        view.findViewById<View>(R.id.setting_about).setOnClickListener {
            AboutActivity.start(activity)
            dismiss()
        }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.call()
    }

    companion object {
        @JvmStatic
        fun newInstance(): SettingDialog = SettingDialog()
    }
}
