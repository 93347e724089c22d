/*
 * Drives the drama detail screen under Robolectric with a scripted media player and checks
 * playback as the user moves through it. The create listener collects every player in creation
 * order, so tests can check which episode URL was loaded and what state it is in. The main looper
 * clock is advanced by hand, which also moves playback time. Pages are looked up by the tag "f"
 * plus their position. The tests cover the first page starting, swiping to episode two, an episode
 * playing to its end, and the settings dialog pausing and then resuming playback.
 */
package com.garviren.dwzy.about_cocos.video

import android.os.Looper
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.widget.ProgressBar
import com.garviren.dwzy.about_cocos.pager.AboutActivity
import com.hnyt.mfhj.R
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DramaSelfDetailActivityTest {
    /**
     * All players created during a test, in order; single() asserts that only one exists, and
     * last() is the newest one.
     */
    private val players = mutableListOf<ShadowMediaPlayer>()
    private lateinit var activity: DramaSelfDetailActivity

    @Before
    fun start() {
        // every episode url plays for DURATION ms and is prepared at once
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(DURATION, 0) }
        // Registered before the activity is built so that the first page's player is captured too.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        activity = Robolectric.buildActivity(DramaSelfDetailActivity::class.java).setup().get()
        // Runs only the posted work that is already due, such as the pager making its pages and
        // the first page starting playback.
        idle()
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs everything due up to then;
     * idle(500) moves playback 500 ms.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Null when the pager has not made that page.
     */
    private fun page(i: Int) = activity.supportFragmentManager.findFragmentByTag("f$i") as DramaVideoFragment?

    @Test
    fun firstPagePlaysEpisodeOneAndShowsItsTitle() {
        val first = page(0)!!
        // Titles join the drama name and the 1-based episode number, so page 0 shows episode 1.
        assertEquals("上门龙婿：第1集", first.videoName.text.toString())
        // only the shown page plays
        assertEquals(DataSource.toDataSource("https://media.example/dj-d/上门龙婿/01.mp4"), players.single().dataSource)
        assertEquals(State.STARTED, players.single().state)
        assertTrue(first.playing)
        // two pages after it stay alive, the one beyond is not made
        assertNotNull(page(2))
        assertNull(page(3))
        // Tested as one bit of the flags, because other window flags may be set too.
        assertTrue(activity.window.attributes.flags and FLAG_KEEP_SCREEN_ON != 0)
    }

    @Test
    fun swipingPlaysEpisodeTwoAndStopsTheFirstWithoutReportingItsEnd() {
        val first = page(0)!!
        // Any completion report from the first page fails the test, since leaving the page must
        // not count as reaching its end.
        first.onComplete = { fail("episode $it reported as ended") }
        // Half a second into episode one, so the swipe happens in the middle of playback.
        idle(500)
        // false skips the scroll animation, so a single idle settles the pager on page 1.
        activity.mBinding.viewPager.setCurrentItem(1, false)
        idle()
        val second = page(1)!!
        assertEquals("上门龙婿：第2集", second.videoName.text.toString())
        // The newest player carries the second page's own localUrl.
        assertEquals(DataSource.toDataSource(second.drama.localUrl), players.last().dataSource)
        assertEquals(State.STARTED, players.last().state)
        assertTrue(second.playing)
        assertFalse(first.playing)
        assertFalse(players.first().isReallyPlaying)
        // The first page's cover stays hidden, because stopping is not the same as ending.
        assertEquals(View.GONE, first.video.findViewById<View>(R.id.thumbImage).visibility)
    }

    @Test
    fun episodePlayedToItsEndShowsCoverFillsProgressAndReportsItsIndex() {
        val first = page(0)!!
        val ended = mutableListOf<Int>()
        first.onComplete = { ended += it }
        // 4900 ms is 100 short of the 5000 ms length, so nothing has ended yet; the next 200 ms
        // pass 5000.
        idle(DURATION - 100L)
        assertEquals(emptyList<Int>(), ended)
        idle(200)
        assertEquals(listOf(1), ended)
        assertFalse(first.playing)
        assertEquals(View.VISIBLE, first.video.findViewById<View>(R.id.thumbImage).visibility)
        // An ended episode leaves its progress bar at 100.
        assertEquals(100, first.video.findViewById<ProgressBar>(R.id.progress).progress)
        // swiping away and back plays the episode again, with the cover and the full bar gone
        activity.mBinding.viewPager.setCurrentItem(1, false)
        idle()
        activity.mBinding.viewPager.setCurrentItem(0, false)
        idle()
        assertEquals(State.STARTED, players.last().state)
        assertEquals(View.GONE, first.video.findViewById<View>(R.id.thumbImage).visibility)
        // Coming back resets the bar from 100 to 0.
        assertEquals(0, first.video.findViewById<ProgressBar>(R.id.progress).progress)
    }

    @Test
    fun settingPausesClosingResumesAndBackClosesScreenAndDialog() {
        val first = page(0)!!
        idle(500)
        // Opening settings pauses the page that is playing.
        activity.mBinding.settingBtn.performClick()
        idle()
        val dialog = activity.settingDialog!!.dialog
        assertTrue(dialog.isShowing)
        assertFalse(first.playing)
        assertEquals(State.PAUSED, players.single().state)
        // The second spent in the paused state must not move the position, which is checked after
        // resuming.
        idle(1000)
        // its entry opens About and closes the dialog; the same media plays on from where it paused
        dialog.findViewById<View>(R.id.setting_about).performClick()
        idle()
        // nextStartedActivity takes the recorded intent off the queue; only its target class is
        // compared.
        assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(dialog.isShowing)
        assertTrue(first.playing)
        assertEquals(State.STARTED, players.single().state)
        // The position is rounded down to the hundred: 500 ms played before the pause and the 1000
        // ms paused add nothing, so 530 would still read as 500.
        assertEquals(500, players.single().currentPositionRaw / 100 * 100)

        activity.mBinding.settingBtn.performClick()
        idle()
        val again = activity.settingDialog!!.dialog
        // Back with the dialog open finishes the screen and also closes that dialog.
        activity.onBackPressed()
        idle()
        assertTrue(activity.isFinishing)
        assertFalse(again.isShowing)
    }

    companion object {
        const val DURATION = 5000
    }
}
