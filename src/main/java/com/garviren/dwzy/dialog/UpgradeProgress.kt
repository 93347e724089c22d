package com.garviren.dwzy.dialog

import android.widget.TextView
import com.garviren.dwzy.views.view.ShapeProgressBar
import com.garviren.dwzy.widget.popup.PopupDialog

/**
 * Handed to the caller once an upgrade starts: it reports the download on progressBar and button
 * and closes popup when done.
 */
class UpgradeProgress(val popup: PopupDialog, val progressBar: ShapeProgressBar, val button: TextView)
