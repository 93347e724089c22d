package com.garviren.dwzy.ui.pop.component

import android.view.View
import androidx.annotation.LayoutRes

/**
 * What pop components read from the popup that hosts them.
 */
interface PopViewOptions {

    /** The content layout, inflated into the root's ViewStub. */
    @get:LayoutRes
    val layoutRes: Int

    /** Background of the root; zero or less keeps the layout's own. */
    val backgroundRes: Int

    /** Whether a tap on the background closes the popup. */
    fun isCancelable(): Boolean

    fun dismiss()

    /** Called once the content view has been inflated. */
    fun onContentViewCreated(view: View)
}
