/*
 * Checks what App does when it starts and ends: the network environment it picks, the channel it
 * records, and the stored user and preference data that logout and finish clear. Some tests edit
 * Pref and then call app.onCreate() again to act as a later start, so values that are read at
 * start are read again from storage.
 */
package com.garviren.dwzy.application

import android.os.Looper
import com.android.base.helper.AppTime
import com.android.base.helper.Pref
import com.android.base.net.NetEnv
import com.garviren.dwzy.about_cocos.pager.SplashActivity
import com.garviren.dwzy.common.helper.DebugMode
import com.garviren.dwzy.g.ChannelUtil
import com.hnyt.mfhj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * A getter, so it returns the application Robolectric made for the current test each time it
     * is read.
     */
    private val app: App get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun startsWithReleaseEnvAndOpensTheSplash() {
        // With nothing saved, the release environment is used.
        assertEquals("release", NetEnv.current())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(splash.findViewById(R.id.layout_splash_container))
    }

    @Test
    fun startReadsTheSavedEnvironment() {
        // Stored with commit() before onCreate runs, so the restart reads it.
        Pref.edit().putString("apiEnv", "staging").commit()
        app.onCreate()
        assertEquals("staging", NetEnv.current())
    }

    @Test
    fun channelIsSavedOnceAsInstallChannel() {
        // First start: no channel source answers, so the fixed one is saved as both.
        assertEquals("ALIYUN_MAN_CHANNEL", App.configRemb().channel())
        assertEquals("ALIYUN_MAN_CHANNEL", App.configRemb().installChannel())
        assertEquals("ALIYUN_MAN_CHANNEL", Pref.getString("beforeUpdateMarket"))
        // A later start keeps the first install channel.
        Pref.edit().putString("beforeUpdateMarket", "huawei").commit()
        app.onCreate()
        assertEquals("huawei", App.configRemb().installChannel())
        // A freshly loaded AppConfigRemb agrees with the one App holds in memory.
        assertEquals("huawei", com.garviren.dwzy.data.AppConfigRemb.load().installChannel())
        // ChannelUtil keeps reporting the fixed channel, unaffected by the stored install channel.
        assertEquals("ALIYUN_MAN_CHANNEL", ChannelUtil.getChannel(app))
    }

    @Test
    fun logoutClearsUserDayMarkersAndDebugFlags() {
        App.user().setAccessKey("key-1").save()
        // Day markers and the debug flag are seeded so logout has something to clear.
        Pref.edit().putInt("lbs_dayOfYear", 5).putInt("upload_apps_dayOfYear", 5)
            .putBoolean("debug_enabled", true).commit()
        App.logout()
        assertNull(App.user().accessKey())
        assertNull(User.getInstance().accessKey())
        assertFalse(Pref.getBoolean("debug_enabled"))
        // The default of -1 coming back shows the key was removed, not just set to another value.
        assertEquals(-1, Pref.getInt("lbs_dayOfYear", -1))
        assertEquals(-1, Pref.getInt("upload_apps_dayOfYear", -1))
        assertFalse(DebugMode.isEnabled())
    }

    @Test
    fun finishClearsNewUserFlagAndSavesExitTime() {
        // Each test begins with a new user.
        assertTrue(App.user().isNewUser())
        App.finish()
        assertFalse(App.user().isNewUser())
        assertFalse(User.getInstance().isNewUser())
        // Any positive time shows an exit time was saved.
        assertTrue(AppTime.lastExitTime > 0)
    }
}
