/*
 * Drives the splash start against a local backend: registering when no key is saved, fetching the
 * app config, and what happens when the backend cannot be reached or is slow. Before each test the
 * first-open flag is cleared and a default VmConf is applied. next() waits until the splash starts
 * another activity and returns its class. Two tests point the app at a bound port that never
 * serves, to force a failure or a read timeout.
 */
package com.garviren.dwzy.net

import android.os.Looper
import backend.BackendServer
import com.alibaba.fastjson.JSON
import com.android.base.helper.LogHelper
import com.android.base.helper.Pref
import com.android.base.net.NetClient
import com.garviren.dwzy.about_cocos.pager.SplashActivity
import com.garviren.dwzy.about_cocos.pager.login.LoginActivity
import com.garviren.dwzy.application.App
import com.garviren.dwzy.application.User
import com.garviren.dwzy.g.FirstOpenHelper
import com.garviren.dwzy.remote.model.VmConf
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartSessionTest {
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        backend = Backend.start()
        FirstOpenHelper.setFirstOpen(false)
        VmConf().appConfig()
    }

    @After
    fun tearDown() = backend.stop()

    private fun start(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun next(splash: SplashActivity): String? {
        // peek leaves the intent in the queue; the next line takes it off.
        Backend.waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        return shadowOf(splash).nextStartedActivity.component?.className
    }

    /**
     * Binds a server socket on a free loopback port with a backlog of 1; it never accepts, and it
     * is closed when the block ends.
     */
    private fun localPort(block: (ServerSocket) -> Unit) =
        ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use(block)

    @Test
    fun firstStartRegistersThenFetchesConfig() {
        assertEquals(LoginActivity::class.java.name, next(start()))
        val key = App.user().accessKey()
        // With no saved key, the start registers and saves a new key.
        assertFalse(key.isNullOrEmpty())
        // The key App holds and the one in the User singleton are the same.
        assertEquals(key, User.getInstance().accessKey())
        assertEquals("本地示例科技有限公司", VmConf.get().companyName)
        assertEquals("1003073", VmConf.get().androidAdIds!!.getString("Splash"))
    }

    @Test
    fun secondStartFetchesConfigOnly() {
        App.user().setAccessKey("saved-key").save()
        assertEquals(LoginActivity::class.java.name, next(start()))
        assertEquals("saved-key", App.user().accessKey())
        assertEquals("10001024", VmConf.get().qq)
    }

    @Test
    fun registerFailingTwiceIsReportedAndStaysOnSplash() {
        // Every environment points at a port where nothing answers, so registering fails.
        localPort { Backend.pointAt(it.localPort) }
        LogHelper.setEnabled(true)
        val splash = start()
        Backend.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast())
        // Two failed attempts produce only one logWxError entry.
        assertEquals(1, Backend.logs().count { it == "logWxError" })
        // Three more seconds bring neither navigation nor a saved key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(splash).peekNextStartedActivity())
        assertNull(App.user().accessKey())
    }

    @Test
    fun configSwitchFollowsTheChannel() {
        App.user().setAccessKey("k").save()
        // Each case first stores the flag opposite to the expected result, so a pass shows the
        // start rewrote it.
        for ((channel, on) in listOf("huawei" to true, "oppo" to false, "no_such_channel" to false)) {
            App.configRemb().setChannel(channel).setConfigFlag(!on).save()
            VmConf().appConfig()
            next(start())
            assertNotNull(VmConf.get().switches())
            val saved = JSON.parseObject(Pref.getString("app_config"))
            // The channel is used as the message, so a failure names its case.
            assertEquals(channel, on, saved.getBooleanValue("configFlag"))
        }
    }

    @Test
    fun timeoutReachesTheSplashAndStartGoesOn() {
        App.user().setAccessKey("k").save()
        val field = NetClient::class.java.getDeclaredField("client").apply { isAccessible = true }
        val client = field.get(NetClient.getInstance()) as OkHttpClient
        // Replaces NetClient's private client with a copy that has a 300 ms read timeout; finally
        // puts the original back for later tests.
        field.set(NetClient.getInstance(), client.newBuilder().readTimeout(300, TimeUnit.MILLISECONDS).build())
        try {
            localPort { silent ->
                Backend.pointAt(silent.localPort) // connects, never answers
                val splash = start()
                assertEquals(LoginActivity::class.java.name, next(splash))
                val reported = SplashActivity::class.java.getDeclaredField("timeoutReported")
                // timeoutReported is private; true shows the timeout reached the splash, which
                // still went on to login.
                assertTrue(reported.apply { isAccessible = true }.getBoolean(splash))
            }
        } finally {
            field.set(NetClient.getInstance(), client)
        }
    }
}
