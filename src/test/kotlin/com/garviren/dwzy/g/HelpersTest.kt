/*
 * Covers small helpers: an RxJava-timed click guard and countdown, QqHelper, the user agent
 * reader, a digit regex and the gradient animator. Before each test the computation scheduler is
 * replaced with one TestScheduler, and it is reset afterwards. advance() moves RxJava time in
 * whole seconds, then runs the main looper so anything the timers posted there gets delivered.
 */
package com.garviren.dwzy.g

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import com.android.base.application.BaseApp
import com.android.base.helper.ClipboardHelper
import com.garviren.dwzy.about_cocos.pager.AboutActivity
import com.garviren.dwzy.h.a.GradientAnimator
import com.garviren.dwzy.remote.model.VmConf
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private val clock = TestScheduler()

    @Before
    fun useTestClock() {
        // Every computation-scheduler lookup returns this clock, so timers fire only when the test
        // advances it.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun resetClock() {
        // Restores the default schedulers so that later tests run on real time.
        RxJavaPlugins.reset()
    }

    private fun advance(seconds: Long) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun clickGuardBlocksUntilItsCountdownCompletes() {
        val guard = ClickGuard()
        var clicks = 0
        val click = object : ClickGuard.ClickCallback {
            override fun onClick() {
                clicks++
            }
        }
        guard.click(click)
        // The second click comes during the guard's countdown and is dropped.
        guard.click(click)
        assertEquals(1, clicks)
        // Two seconds later the countdown is over and the guard lets a click through again.
        advance(2)
        guard.click(click)
        assertEquals(2, clicks)
    }

    @Test
    fun countDownEmitsDownToZeroThenCompletes() {
        val seen = ArrayList<Long>()
        var done = false
        val callback = object : CountDown.Callback<Long> {
            override fun onComplete() {
                done = true
            }

            override fun onError() {}
            override fun onNext(t: Long) {
                seen.add(t)
            }
        }
        // A start of 0 gives no values within the first second.
        CountDown.create().start(0, callback)
        advance(1)
        assertTrue(seen.isEmpty())
        val countDown = CountDown.create()
        countDown.start(3, callback)
        // Counting from 3: the 3 arrives at once and the 2 after one second; two more seconds
        // bring 1 and 0, then completion.
        advance(1)
        assertEquals(listOf(3L, 2L), seen)
        advance(2)
        assertEquals(listOf(3L, 2L, 1L, 0L), seen)
        assertTrue(done)
        val stopped = CountDown.create()
        seen.clear()
        stopped.start(3, callback)
        // advance(0) delivers only the immediate 3; after dispose, three more seconds add nothing.
        advance(0)
        stopped.dispose()
        advance(3)
        assertEquals(listOf(3L), seen)
    }

    @Test
    fun joinQqGroupOpensTheLinkOrCopiesTheGroup() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertTrue(QqHelper.joinQqGroup(activity, "abc"))
        // The group key ends the URL in encoded form, with = written as %3D.
        assertTrue(shadowOf(activity).nextStartedActivity.data.toString().endsWith("k%3Dabc"))
        // From now on startActivity fails unless an installed activity resolves the intent, so the
        // same call returns false.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        assertFalse(QqHelper.joinQqGroup(activity, "abc"))

        // With an empty key, the number from the config is copied to the clipboard instead and a
        // toast confirms it.
        VmConf.get().qq = "123456"
        assertFalse(QqHelper.joinQqGroup(activity, ""))
        assertEquals("123456", ClipboardHelper.readText())
        assertEquals("已复制QQ群号", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun userAgentIsReadOnTheMainThreadAndOnlyForTheExpectedPackage() {
        val info = BaseApp.instance().applicationInfo
        // Any package other than com.hnyt.mfhj gives an empty agent.
        info.packageName = "com.other.app"
        assertEquals("", UserAgentHelper.getUserAgent())
        info.packageName = "com.hnyt.mfhj"
        var offMain: String? = "unset"
        val thread = Thread { offMain = UserAgentHelper.getUserAgent() }
        thread.start()
        thread.join()
        // A call off the main thread returns null.
        assertNull(offMain)
        // After the main looper has run for 10 ms, a call on the main thread returns a non-empty
        // agent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        val agent = UserAgentHelper.getUserAgent()
        assertFalse(agent.isNullOrEmpty())
    }

    @Test
    fun regexFindsDigits() {
        assertTrue(RegexUtil.hasDigit("ab1"))
        assertFalse(RegexUtil.hasDigit("abc"))
    }

    @Test
    fun gradientAnimatorCyclesEightDistinctOrientations() {
        val view = View(RuntimeEnvironment.getApplication())
        GradientAnimator().setView(view).start()
        val seen = LinkedHashSet<GradientDrawable.Orientation>()
        repeat(8) {
            // 125 ms per step over eight steps, one second in total, must show eight different
            // orientations.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(125))
            seen.add((view.background as GradientDrawable).orientation)
        }
        assertEquals(8, seen.size)
    }
}
