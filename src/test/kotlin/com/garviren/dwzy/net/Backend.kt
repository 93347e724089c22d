package com.garviren.dwzy.net

import android.os.Looper
import backend.BackendServer
import com.android.base.net.NetEnv
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** Starts the backend stand-in on a free 127.0.0.1 port and points every NetEnv environment at it. */
object Backend {
    /**
     * Port 0 lets the system pick a free port.
     */
    fun start(): BackendServer = BackendServer.start(0, "stubs/server/backend.json").also { pointAt(it.port()) }

    fun pointAt(port: Int) {
        val url = "http://127.0.0.1:$port/"
        // Replaces NetEnv's private static url map, so whichever environment is current reaches
        // the local server.
        NetEnv::class.java.getDeclaredField("urls").apply { isAccessible = true }
            .set(null, listOf("release", "production", "staging", "_test", "dev").associateWith { url })
    }

    /** Runs the main looper (its clock too) while the IO thread answers, until [done]. */
    fun waitFor(done: () -> Boolean) {
        // Up to 400 rounds of 50 ms looper time, with a 20 ms real sleep between them for the IO
        // thread.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        fail("no answer in time")
    }

    fun logs(): List<String> = ShadowLog.getLogsForTag("LogHelper").map { it.msg }
}
