package com.garviren.dwzy.user.vip

import com.android.base.helper.Pref

/**
 * The user's VIP state: a flag kept in Pref, false until something stores it.
 */
object VipStatus {
    private const val KEY = "user_vip"

    @JvmStatic
    fun isVip(): Boolean = Pref.getBoolean(KEY)
}
