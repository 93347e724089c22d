package com.garviren.dwzy.common.helper

import com.android.base.application.BaseApp
import com.android.base.helper.Pref
import com.garviren.dwzy.application.App

/**
 * Debug and review switches, kept in Pref.
 */
object DebugMode {
    private val KEYS = arrayOf(
        "debug_enabled", "debug_fixed_company", "debug_new_ui", "debug_new_ui_forced",
        "debug_skip", "debug_guest", "debug_in_review", "debug_local_review"
    )

    @JvmStatic
    fun isEnabled(): Boolean = Pref.getBoolean("debug_enabled")

    @JvmStatic
    fun isDebug(): Boolean = BaseApp.instance().isDebug()

    @JvmStatic
    fun useFixedCompanyName(): Boolean = Pref.getBoolean("debug_fixed_company")

    @JvmStatic
    fun isNewUiEnabled(): Boolean = Pref.getBoolean("debug_new_ui")

    @JvmStatic
    fun isNewUiForced(): Boolean = Pref.getBoolean("debug_new_ui_forced")

    @JvmStatic
    fun isSkipEnabled(): Boolean = Pref.getBoolean("debug_skip")

    @JvmStatic
    fun isGuestMode(): Boolean = Pref.getBoolean("debug_guest")

    @JvmStatic
    fun isInReview(): Boolean = Pref.getBoolean("debug_in_review")

    @JvmStatic
    fun localReviewState(): Int = Pref.getInt("debug_local_review")

    /**
     * OPPO and vivo channels review separately.
     */
    @JvmStatic
    fun isOvChannel(): Boolean {
        val channel = App.configRemb().channel()?.lowercase() ?: return false
        return channel == "oppo" || channel == "vivo"
    }

    @JvmStatic
    fun reset() {
        val editor = Pref.edit()
        KEYS.forEach { editor.remove(it) }
        editor.apply()
    }
}
