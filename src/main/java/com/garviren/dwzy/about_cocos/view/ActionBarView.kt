/*
 * Builds its up icon and title in code, side by side and centred vertically. The setters return
 * the view so calls can chain.
 */
package com.garviren.dwzy.about_cocos.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.android.base.helper.ViewHelper
import com.hnyt.mfhj.R

/**
 * Title bar: an up icon (R.id.actionbar_up) and a title (R.id.actionbar_title).
 */
class ActionBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val upView = ImageView(context)
    private val titleView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Sizes go through ViewHelper.dp: a 48 dp square icon with 14 dp padding on every side
        // leaves 20 dp for the image.
        val iconSize = ViewHelper.dp(48)
        val pad = ViewHelper.dp(14)
        // The ids let layouts and lookups reach the two children.
        upView.id = R.id.actionbar_up
        upView.setPadding(pad, pad, pad, pad)
        addView(upView, LayoutParams(iconSize, iconSize))
        titleView.id = R.id.actionbar_title
        titleView.setTextColor(Color.parseColor("#222222"))
        // SP units make the title follow the user's font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setUpIcon(@DrawableRes res: Int): ActionBarView {
        upView.setImageResource(res)
        return this
    }

    fun setTitle(title: CharSequence?): ActionBarView {
        titleView.text = title
        return this
    }

    fun setOnUpClickListener(listener: (View) -> Unit): ActionBarView {
        // The Kotlin function type converts to View.OnClickListener; only the icon reacts to
        // clicks.
        upView.setOnClickListener(listener)
        return this
    }
}
