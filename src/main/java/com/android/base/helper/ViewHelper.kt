/*
 * View helpers that work through the Application: lookups, visibility, inflation, and dp and pixel
 * sizes from its display density.
 */
package com.android.base.helper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.base.application.BaseApp

object ViewHelper {
    /**
     * The id's view is typed as whatever T the caller asks for, with no check, so a wrong T fails
     * with ClassCastException where the result is used.
     */
    @JvmStatic
    fun <T : View> find(view: View, id: Int): T = view.findViewById(id)

    @JvmStatic
    fun findView(view: View, id: Int): View? = view.findViewById(id)

    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun gone(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun invisible(view: View?) {
        view?.visibility = View.INVISIBLE
    }

    @JvmStatic
    fun inflate(layoutId: Int, parent: ViewGroup?): View =
        LayoutInflater.from(BaseApp.instance()).inflate(layoutId, parent, false)

    private fun density(): Float = BaseApp.instance().resources.displayMetrics.density

    /**
     * Rounds to the nearest pixel: at density 2.75, dp(14) is 38.5, which rounds to 39.
     */
    @JvmStatic
    fun dp(value: Number): Int = Math.round(value.toFloat() * density())

    /**
     * Divides px by density and rounds: 75 px at density 3.0 gives 25.
     */
    @JvmStatic
    fun px2dp(px: Int): Int = Math.round(px / density())

    @JvmStatic
    fun getScreenWidth(): Int = BaseApp.instance().resources.displayMetrics.widthPixels
}
