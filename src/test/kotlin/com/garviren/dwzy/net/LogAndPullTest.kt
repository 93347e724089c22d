/*
 * Uses the local backend to check HTTP logging and the old-data pull made by the login screen. The
 * first test switches App.setShowLog and reads the logging level, and confirms that a config
 * response body reaches the log. The second test puts text on the clipboard, opens login, and
 * waits for the logged pull result.
 */
package com.garviren.dwzy.net

import backend.BackendServer
import com.android.base.helper.ClipboardHelper
import com.android.base.helper.LogHelper
import com.android.base.net.NetClient
import com.garviren.dwzy.about_cocos.pager.login.LoginActivity
import com.garviren.dwzy.application.App
import com.garviren.dwzy.http.api.ConfigApi
import com.garviren.dwzy.http.observer.ResponseObserver
import com.garviren.dwzy.remote.model.VmConf
import okhttp3.logging.HttpLoggingInterceptor.Level
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogAndPullTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = Backend.start()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun showLogSwitchesHttpLoggingBetweenBodyAndNone() {
        App.setShowLog(true)
        // Showing logs sets the interceptor to BODY, so whole response bodies are written out.
        assertEquals(Level.BODY, NetClient.getInstance().getLoggingInterceptor().level)
        var conf: VmConf? = null
        ConfigApi.config().subscribe(object : ResponseObserver<VmConf?>(null) {
            override fun onSuccess(t: VmConf?) {
                conf = t
            }
        })
        Backend.waitFor { conf != null }
        // The company name from the config JSON appears in the logged body.
        assertTrue(Backend.logs().any { it.contains("\"companyName\":\"本地示例科技有限公司\"") })
        App.setShowLog(false)
        assertEquals(Level.NONE, NetClient.getInstance().getLoggingInterceptor().level)
    }

    @Test
    fun loginScreenWithClipboardTextPullsOldDataFromTheBackend() {
        LogHelper.setEnabled(true)
        // The login screen opens with text already on the clipboard.
        ClipboardHelper.copy("old user 123")
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        Backend.waitFor { Backend.logs().any { it.startsWith("旧数据拉取") } }
        // The whole logged line must match, including the app's package and pull set to false.
        assertTrue(Backend.logs().contains("旧数据拉取== {\"oldPackage\":\"com.hnyt.mfhj\",\"pull\":false}"))
    }
}
