package com.garviren.dwzy.ui.pop.component

fun interface HideListener {
    fun onHidden()
}
