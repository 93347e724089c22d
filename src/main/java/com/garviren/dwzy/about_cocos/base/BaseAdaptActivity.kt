/*
 * Sets up each screen in a fixed order in onCreate: window feature, status bar, layout, then
 * initView. AutoSize scales it against a 360 dp width.
 */
package com.garviren.dwzy.about_cocos.base

import android.os.Bundle
import android.view.View
import android.view.Window
import com.android.base.controller.BaseActivity
import me.jessyan.autosize.internal.CustomAdapt

/**
 * A screen adapted by AutoSize: sets getLayoutId() as its content, then runs initView().
 */
abstract class BaseAdaptActivity : BaseActivity(), CustomAdapt {

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun showToolbar(): Boolean = true

    open fun darkStatusBar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this comes first.
        if (!showToolbar()) requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        if (darkStatusBar()) {
            // Assigning replaces any other system UI flags; this flag asks for dark status bar
            // icons.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setContentView(getLayoutId())
        initView()
    }

    fun <T : View> findView(id: Int): T? = findViewById(id)

    override fun isBaseOnWidth(): Boolean = true

    override fun getSizeInDp(): Float = 360f
}
