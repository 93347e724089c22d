/*
 * Provides the innermost pop layer. It inflates the base dialog layout, keeps its pop_root group
 * as the background to fade, and dismisses the pop on taps outside the content when the options
 * allow it. onCreateView must run first because it sets rootView; until then the show and hide
 * methods do nothing. Both animations use fixed background animation resources rather than
 * animRes.
 */
package com.garviren.dwzy.views.dialogfragment.busView

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.android.base.helper.ViewHelper
import com.hnyt.mfhj.R
import com.garviren.dwzy.ui.pop.component.HideListener
import com.garviren.dwzy.ui.pop.component.PopComponent
import com.garviren.dwzy.ui.pop.component.PopViewOptions

class BasePopComponent : PopComponent {
    /**
     * Set by onCreateView; it stays null before that call or if the layout has no pop_root group.
     */
    private var rootView: ViewGroup? = null
    private fun onRootClick(options: PopViewOptions?, view: View) {
        // A null options or a false isCancelable leaves the pop open.
        if (options?.isCancelable() == true) {
            options.dismiss()
        }
    }

    override fun hideWithAnimation(context: Context, animRes: Int, animate: Boolean, listener: HideListener) {
        if (rootView != null) {
            val animation =
                AnimationUtils.loadAnimation(context, R.anim.anim_out_pop_bg)
            rootView!!.startAnimation(animation)
            // onAnimationEnd hides the background first and only then calls onHidden, so callers
            // learn the pop is gone once the fade has finished.
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    rootView!!.visibility = View.GONE
                    listener.onHidden()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }

    override fun showWithAnimation(context: Context, animRes: Int, animate: Boolean) {
        if (rootView != null) {
            // Restores visibility if an earlier hide left the background GONE.
            if (rootView!!.visibility == View.GONE) {
                rootView!!.visibility = View.VISIBLE
            }
            val animation = AnimationUtils.loadAnimation(context, R.anim.anim_in_pop_bg)
            rootView!!.startAnimation(animation)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, options: PopViewOptions?): View {
        val view = inflater.inflate(R.layout.base_dialog_fragment, parent, false)
        rootView = ViewHelper.findView(view, R.id.pop_root) as ViewGroup?
        val resId = options?.backgroundRes
        if (resId != null && resId > 0) {
            rootView?.setBackgroundResource(resId)
        }
        // The click listener covers the whole inflated view, so it only gets taps that no
        // clickable child has already taken.
        view.setOnClickListener { v -> onRootClick(options, v) }
        return view
    }
}
