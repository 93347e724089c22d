package com.android.base.helper

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * A progress overlay over root: a dimmed, touch-blocking layer with a spinner in its middle.
 * Added to root hidden; show and hide toggle it, release takes it out of root.
 */
class LoadingHelper private constructor(private var root: ViewGroup?) {
    private var overlay: View? = null

    init {
        // With a null root, overlay stays null, and show, hide and release do nothing.
        root?.let { parent ->
            val layer = FrameLayout(parent.context).apply {
                setBackgroundColor(Color.parseColor("#66000000"))
                // Swallows taps so nothing under the overlay can be pressed while it shows.
                isClickable = true
                visibility = View.GONE
                addView(ProgressBar(parent.context), FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }
            // Added last, so it starts above the children root already holds.
            parent.addView(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            overlay = layer
        }
    }

    fun show() {
        overlay?.let {
            it.visibility = View.VISIBLE
            // Moves the overlay above views added to root after it was created.
            it.bringToFront()
        }
    }

    fun hide() {
        overlay?.visibility = View.GONE
    }

    fun release() {
        // After release the helper does nothing; show will not bring the overlay back.
        overlay?.let { root?.removeView(it) }
        overlay = null
        root = null
    }

    companion object {
        @JvmStatic
        fun create(root: ViewGroup?): LoadingHelper = LoadingHelper(root)
    }
}
