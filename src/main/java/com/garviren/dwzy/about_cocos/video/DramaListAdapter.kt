/*
 * Feeds a list of episodes into a ViewPager2 as one DramaVideoFragment per page and copies the
 * adapter's callbacks into each new page. A page reports itself back through bindVideo when it
 * starts playing, so the adapter keeps a weak link to that page and can pause or resume it on
 * demand.
 */
package com.garviren.dwzy.about_cocos.video

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.android.base.helper.LogHelper
import java.lang.ref.WeakReference

class DramaListAdapter(
    private val activity: FragmentActivity,
    private val dramas: MutableList<VideoItemBean>
) : FragmentStateAdapter(activity) {
    private val logTag : String = "DramaListAdapter";
    /**
     * onComplete and checkLockCall must be assigned before the pager creates its first page,
     * because createFragment reads both and an unset lateinit throws.
     */
    lateinit var onComplete: (Int) -> Unit;
    var unlockCallback: ((Int, (Boolean) -> Unit) -> Unit)? = null;
    lateinit var checkLockCall: (Int) -> Boolean;
    var videoBound: ((VideoItemBean, DramaVideoFragment) -> Unit)? = null
    var pauseCallback: ((VideoItemBean, Boolean) -> Unit)? = null
    /**
     * Weak so a destroyed page is not kept alive; pauseCurrent and resumeCurrent do nothing once
     * it is null or collected.
     */
    var currentFragment: WeakReference<DramaVideoFragment>? = null

    override fun getItemCount(): Int = dramas.size

    override fun createFragment(position: Int): Fragment {
        val fragment = DramaVideoFragment.newInstance(dramas[position])
        fragment.onComplete = onComplete
        fragment.unlockCallback = unlockCallback
        fragment.checkLockCall = checkLockCall
        // Routed through this adapter, so currentFragment always follows whichever page most
        // recently began playing.
        fragment.videoBound = ::bindVideo
        fragment.pauseCallback = pauseCallback
        return fragment
    }

    fun pauseCurrent() {
        currentFragment?.get()?.pauseVideo()
    }

    fun resumeCurrent() {
        currentFragment?.get()?.resumeVideo()
    }

    private fun bindVideo(video: VideoItemBean, videoFragment: DramaVideoFragment) {
        currentFragment = WeakReference(videoFragment)
    }

    fun updateDramas(newList: List<VideoItemBean>) {
        dramas.clear()
        dramas.addAll(newList)
        // Redraws every page, since the whole list may have changed.
        notifyDataSetChanged()

        LogHelper.log(logTag, dramas.toString())
    }
}
