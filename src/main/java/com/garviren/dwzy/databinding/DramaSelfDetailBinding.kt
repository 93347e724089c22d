package com.garviren.dwzy.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.hnyt.mfhj.R

/**
 * View binding of drama_self_detail, written by hand.
 */
class DramaSelfDetailBinding private constructor(
    val root: FrameLayout,
    val viewPager: ViewPager2,
    val settingBtn: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DramaSelfDetailBinding {
            val root = inflater.inflate(R.layout.drama_self_detail, null, false) as FrameLayout
            return DramaSelfDetailBinding(
                root,
                root.findViewById<ViewPager2>(R.id.view_pager)!!,
                root.findViewById<TextView>(R.id.setting_btn)!!
            )
        }
    }
}
