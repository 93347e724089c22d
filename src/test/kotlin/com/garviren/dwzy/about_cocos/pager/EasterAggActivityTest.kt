/*
 * Robolectric tests for EasterAggActivity. Choosing the test environment stores _test under apiEnv
 * in Pref, drops the access key, finishes the screen and starts SplashActivity, while the dev
 * entry changes none of these. The two log switches must take effect at once and show as checked
 * on the next start, with the current environment's entry selected. The access-key entry must copy
 * the key to the clipboard and toast.
 */
package com.garviren.dwzy.about_cocos.pager

import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.android.base.helper.ClipboardHelper
import com.android.base.helper.Pref
import com.android.base.net.NetClient
import com.android.base.net.NetEnv
import com.garviren.dwzy.application.App
import com.hnyt.mfhj.R
import okhttp3.logging.HttpLoggingInterceptor.Level
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EasterAggActivityTest {
    private fun start() = Robolectric.buildActivity(EasterAggActivity::class.java).setup().get()
    /**
     * Null when the activity started nothing. Reading consumes the intent, so each call sees the
     * next one.
     */
    private fun started(a: EasterAggActivity) = shadowOf(a).nextStartedActivity?.component?.className

    @Test
    fun envEntrySavesLogsOutAndRestartsSplash_devChangesNothing() {
        App.user().setAccessKey("k1").save()
        val a = start()
        a.findViewById<View>(R.id.easter_agg_dev).performClick()
        // Dev stores nothing: apiEnv stays null, nothing starts and the key k1 survives.
        assertNull(Pref.getString("apiEnv"))
        assertNull(started(a))
        assertEquals("k1", App.user().accessKey())

        a.findViewById<View>(R.id.easter_agg_test).performClick()
        assertEquals("_test", Pref.getString("apiEnv"))
        assertTrue(App.user().accessKey().isNullOrEmpty())
        assertTrue(a.isFinishing)
        assertEquals(SplashActivity::class.java.name, started(a))
    }

    @Test
    fun switchesSavedAndRestored_currentEnvSelected() {
        // The field is cleared first, so the later assert proves the click set it rather than a
        // value left from elsewhere.
        com.meltezo.adsdkgroup.h.i.a = false
        val a = start()
        a.findViewById<Switch>(R.id.app_log_switch).performClick()
        a.findViewById<Switch>(R.id.log_switch).performClick()
        // Between them, the two switches set the shared NetClient's logging interceptor to BODY
        // and the Boolean field com.meltezo.adsdkgroup.h.i.a to true.
        assertEquals(Level.BODY, NetClient.getInstance().getLoggingInterceptor().level)
        assertTrue(com.meltezo.adsdkgroup.h.i.a)

        // _test is set through NetEnv directly, so the next screen must mark that entry and not
        // production.
        NetEnv.setEnv("_test")
        val b = start()
        assertTrue(b.findViewById<Switch>(R.id.app_log_switch).isChecked)
        assertTrue(b.findViewById<Switch>(R.id.log_switch).isChecked)
        assertTrue(b.findViewById<View>(R.id.easter_agg_test).isSelected)
        assertFalse(b.findViewById<View>(R.id.easter_agg_production).isSelected)
    }

    @Test
    fun copyEntryFillsClipboard_infoShown_popTestOpens() {
        App.user().setAccessKey("ak-9").save()
        val a = start()
        a.findViewById<View>(R.id.easter_agg_access_key).performClick()
        // The clipboard receives exactly the stored key saved before the screen opened.
        assertEquals("ak-9", ClipboardHelper.readText())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        assertTrue(a.findViewById<TextView>(R.id.tv_sys_info).text.startsWith("设备信息："))
        a.findViewById<View>(R.id.bt_pop_test).performClick()
        assertEquals(PopTestActivity::class.java.name, started(a))
    }
}
