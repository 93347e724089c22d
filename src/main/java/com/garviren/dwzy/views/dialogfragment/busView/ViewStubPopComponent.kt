/*
 * Fills the vs_content stub in the wrapped component's layout with options.layoutRes and exposes
 * the result as the content view that the wrapper animates.
 */
package com.garviren.dwzy.views.dialogfragment.busView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.android.base.helper.ViewHelper
import com.hnyt.mfhj.R
import com.garviren.dwzy.ui.pop.component.PopComponent
import com.garviren.dwzy.ui.pop.component.PopViewOptions

class ViewStubPopComponent(component: PopComponent) : PopComponentWrapper(component) {
    private var contentView: View? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, options: PopViewOptions?): View {
        return super.onCreateView(inflater, parent, options).apply {
            val stub = ViewHelper.findView(this, R.id.vs_content) as ViewStub
            // options must not be null here; the !! throws otherwise.
            stub.layoutResource = options!!.layoutRes
            contentView = stub.inflate()
            // A clickable content view takes its own taps, so touches inside it never reach the
            // outer click listener that can dismiss the pop.
            getContentView()?.isClickable = true
            getContentView()?.let { options.onContentViewCreated(it) }
        }
    }

    override fun getContentView(): View? {
        return contentView
    }
}
