/*
 * Animates a view's background by setting a new rounded three-colour GradientDrawable every 125
 * ms. Each tick moves the gradient one step through eight orientations, so it turns once a second.
 * Call setView before start(), because start() does nothing without a view; cancel() stops the
 * timer.
 */
package com.garviren.dwzy.h.a

import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.view.View

import com.android.base.helper.ViewHelper
import com.garviren.dwzy.d.a.GradientColors

class GradientAnimator {

    private var view:View? = null
    private var timer:CountDownTimer? = null

    init {
        // A total of Integer.MAX_VALUE ms, about 24.8 days, keeps the timer running until
        // cancel(). onTick reads index and orientations, which are declared below this block. They
        // are set before any tick, because ticks begin only after start().
        timer = object : CountDownTimer(Integer.MAX_VALUE.toLong(), 125) {
            override fun onTick(millisUntilFinished: Long) {
                val gradientDrawable = GradientDrawable()
                gradientDrawable.cornerRadius = ViewHelper.dp(10).toFloat()
                gradientDrawable.setColors(
                    intArrayOf(
                        GradientColors.START_COLOR,
                        GradientColors.CENTER_COLOR,
                        GradientColors.END_COLOR
                    )
                )
                // index 9 gives 9 % 8 = 1, which is TR_BL.
                gradientDrawable.orientation = orientations[index++ % orientations.size]
                view!!.background = gradientDrawable
            }

            override fun onFinish() {
            }
        }
    }

    private var index = 0
    private val orientations = arrayOf(
        GradientDrawable.Orientation.TOP_BOTTOM,
        GradientDrawable.Orientation.TR_BL,
        GradientDrawable.Orientation.RIGHT_LEFT,
        GradientDrawable.Orientation.BR_TL,
        GradientDrawable.Orientation.BOTTOM_TOP,
        GradientDrawable.Orientation.BL_TR,
        GradientDrawable.Orientation.LEFT_RIGHT,
        GradientDrawable.Orientation.TL_BR
    )

    fun setView(view: View?):GradientAnimator{
        this.view = view;
        return this;
    }

    fun start(){
        if (timer != null && view != null){
            timer!!.start()
        }
    }

    fun cancel() {
        timer?.cancel()
    }
}
