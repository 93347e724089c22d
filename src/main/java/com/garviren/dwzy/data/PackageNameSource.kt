package com.garviren.dwzy.data

import android.content.Context
import com.android.base.application.BaseApp

/**
 * The package name the app is published under; an installed copy under another name is a repack.
 */
object PackageNameSource {
    @JvmStatic
    fun source(): String = BaseApp.instance().getApplicationId()

    @JvmStatic
    fun getPackageName(context: Context): String = (context.applicationContext as BaseApp).getApplicationId()
}
