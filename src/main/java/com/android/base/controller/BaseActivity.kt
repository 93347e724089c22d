package com.android.base.controller

import androidx.fragment.app.FragmentActivity

/**
 * Base of every screen.
 */
open class BaseActivity : FragmentActivity()
