package com.garviren.dwzy.ui.pop.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AnimRes

/**
 * One layer of a popup's view: creates its part of the view and animates it in and out.
 * Components wrap each other (see PopComponentWrapper), the innermost one owns the root.
 */
interface PopComponent {

    fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, options: PopViewOptions?): View

    fun showWithAnimation(context: Context, @AnimRes animRes: Int, animate: Boolean)

    /**
     * Calls listener.onHidden once the view has gone.
     */
    fun hideWithAnimation(context: Context, @AnimRes animRes: Int, animate: Boolean, listener: HideListener)
}
