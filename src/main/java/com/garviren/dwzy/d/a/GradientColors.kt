package com.garviren.dwzy.d.a

/**
 * Colours of the moving gradient frame around an ad (GradientAnimator).
 */
object GradientColors {
    const val START_COLOR: Int = 0xFFFF5E62.toInt()
    const val CENTER_COLOR: Int = 0xFFFFC371.toInt()
    const val END_COLOR: Int = 0xFF36D1DC.toInt()
}
