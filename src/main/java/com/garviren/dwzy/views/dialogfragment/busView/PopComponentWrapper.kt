/*
 * Wraps a PopComponent so that a subclass's content view animates in step with the wrapped
 * component. Showing calls the wrapped component first and then animates the content. Hiding runs
 * the other way: the content animates out first, and the hide reaches the wrapped component only
 * when that animation ends, so its listener fires last. When animate is false or there is no
 * content view, both calls go straight to the wrapped component.
 */
package com.garviren.dwzy.views.dialogfragment.busView

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes
import com.garviren.dwzy.ui.pop.component.HideListener
import com.garviren.dwzy.ui.pop.component.PopComponent
import com.garviren.dwzy.ui.pop.component.PopViewOptions

abstract class PopComponentWrapper(val component: PopComponent) :
    PopComponent {

    override fun hideWithAnimation(
        context: Context,
        @AnimRes animRes: Int,
        animate: Boolean,
        listener: HideListener
    ) {
        if (!animate || getContentView() == null) {
            component.hideWithAnimation(context, animRes, animate, listener)
        } else {
            // The same animRes is later passed on to the wrapped component.
            val animation = AnimationUtils.loadAnimation(context, animRes)
            getContentView()!!.startAnimation(animation)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    // The content is set to GONE before the inner hide, so it stays hidden while
                    // the background animates out.
                    getContentView()!!.visibility = View.GONE
                    component.hideWithAnimation(context, animRes, animate, listener)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }

    override fun showWithAnimation(context: Context, @AnimRes animRes: Int, animate: Boolean) {
        component.showWithAnimation(context, animRes, animate)
        if (animate && getContentView() != null) {
            getContentView()?.visibility = View.VISIBLE
            val animation = AnimationUtils.loadAnimation(context, animRes)
            getContentView()?.startAnimation(animation)
        }
    }

    protected abstract fun getContentView(): View?
    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        options: PopViewOptions?
    ): View {
        // The layout comes entirely from the wrapped component; subclasses find their views in the
        // returned tree.
        return component.onCreateView(inflater, parent, options)
    }

}
