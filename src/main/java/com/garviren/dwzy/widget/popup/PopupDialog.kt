package com.garviren.dwzy.widget.popup

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import com.hnyt.mfhj.R
import com.garviren.dwzy.ui.pop.component.PopComponent
import com.garviren.dwzy.ui.pop.component.PopViewOptions
import com.garviren.dwzy.views.dialogfragment.busView.BasePopComponent
import com.garviren.dwzy.views.dialogfragment.busView.ViewStubPopComponent
import com.garviren.dwzy.views.dialogfragment.model.PopConfig
import io.reactivex.disposables.CompositeDisposable

/**
 * A popup shown in a full-screen transparent dialog over the activity: base_dialog_fragment's
 * root is the background and the layout is inflated into its ViewStub. A tap on the background
 * closes it when the config is cancelable; the back key when it is also dismissible. The
 * disposables handed to the binder are cleared when it closes.
 */
class PopupDialog private constructor(@LayoutRes override val layoutRes: Int) : PopViewOptions {

    private var config: PopConfig = PopConfig.Builder().build()
    /** Null leaves the content at the top start, where its own margins place it. */
    private var gravity: Int? = null
    private var binder: ((PopupDialog, View, CompositeDisposable) -> Unit)? = null
    override var backgroundRes = 0
        private set
    private val disposables = CompositeDisposable()
    private var component: PopComponent = ViewStubPopComponent(BasePopComponent())
    private val handler = Handler(Looper.getMainLooper())
    private var activity: Activity? = null
    private var host: Dialog? = null
    private var hiding = false

    fun config(config: PopConfig): PopupDialog {
        this.config = config
        return this
    }

    /**
     * Where the content sits in the window; Gravity.NO_GRAVITY (0) centres it.
     */
    fun gravity(gravity: Int): PopupDialog {
        this.gravity = gravity
        return this
    }

    /**
     * binder gets this popup, the inflated content and the disposables that live as long as it.
     */
    fun onBind(binder: (PopupDialog, View, CompositeDisposable) -> Unit): PopupDialog {
        this.binder = binder
        return this
    }

    /**
     * Builds the view with component (one that wraps ViewStubPopComponent(BasePopComponent()),
     * such as PopAdView) instead of the plain one.
     */
    fun component(component: PopComponent): PopupDialog {
        this.component = component
        return this
    }

    fun background(@ColorRes colorRes: Int): PopupDialog {
        backgroundRes = colorRes
        return this
    }

    fun show(activity: Activity): PopupDialog {
        this.activity = activity
        // Translucent, untitled and full-screen, so the activity stays visible behind the popup's
        // own background.
        val dialog = object : Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar) {
            override fun onBackPressed() {
                if (config.isCancelable() && config.dismissible) {
                    this@PopupDialog.dismiss()
                }
            }

            // No taps reach a popup that is on its way out.
            override fun dispatchTouchEvent(ev: MotionEvent): Boolean = hiding || super.dispatchTouchEvent(ev)
        }
        // The framework never closes this window itself: back goes through onBackPressed above, so
        // every close runs the out animation and clears the disposables.
        dialog.setCancelable(false)
        // Same frame as the activity, so window coordinates taken there hold here too.
        dialog.window?.addFlags(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.setContentView(component.onCreateView(LayoutInflater.from(activity), null, this))
        host = dialog
        dialog.show()
        // Started after show(), once the content is attached to a window.
        component.showWithAnimation(activity, R.anim.anim_in_pop_bg, true)
        return this
    }

    override fun isCancelable(): Boolean = config.isCancelable()

    /**
     * Animates out, then closes the window. A view that is not drawn never ends its animation, so
     * the window also closes once the animation's time is up.
     */
    override fun dismiss() {
        // A second call while hiding, or a call before show, does nothing.
        if (host == null || hiding) return
        hiding = true
        val context = activity ?: return
        component.hideWithAnimation(context, R.anim.anim_out_pop_bg, true) { close() }
        // Whichever comes first, the animation's end or the timeout, closes the window; close()
        // clears host first, so the later call returns at once.
        handler.postDelayed({ close() }, HIDE_TIMEOUT_MS)
    }

    private fun close() {
        val dialog = host ?: return
        host = null
        // Drops the pending timeout when the animation ended first.
        handler.removeCallbacksAndMessages(null)
        // clear() disposes what the binder added but leaves the container usable.
        disposables.clear()
        // The activity's windows are already gone once it is destroyed.
        if (activity?.isDestroyed != true && dialog.isShowing) {
            dialog.dismiss()
        }
        // The popup keeps no reference to the activity once it is closed.
        activity = null
    }

    override fun onContentViewCreated(view: View) {
        val lp = view.layoutParams
        if (gravity != null && lp is FrameLayout.LayoutParams) {
            // gravity is a var, so Kotlin cannot smart-cast it; !! reads the value checked
            // non-null just above. In a FrameLayout, 0 would mean top start, hence the mapping to
            // CENTER.
            lp.gravity = if (gravity == Gravity.NO_GRAVITY) Gravity.CENTER else gravity!!
        }
        // Runs after gravity is applied, so the binder sees the final layout params.
        binder?.invoke(this, view, disposables)
    }

    companion object {
        /** Longer than the content's and then the background's anim_out_pop_bg. */
        private const val HIDE_TIMEOUT_MS = 500L

        @JvmStatic
        fun create(@LayoutRes layout: Int): PopupDialog = PopupDialog(layout)

        @JvmStatic
        fun dismiss(dialog: PopupDialog?) {
            // Accepts null so callers can pass a popup that was never created.
            dialog?.dismiss()
        }
    }
}
