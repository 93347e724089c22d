/*
 * One page of the drama pager: it plays a single episode read from its arguments and shows its
 * title. Playback starts in onResume, which ViewPager2 reaches only for the visible page, and
 * stops in onPause when the page is swiped away. On start it reports itself through videoBound; on
 * completion it passes the episode's index to onComplete.
 */
package com.garviren.dwzy.about_cocos.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.android.base.helper.LogHelper
import com.hnyt.mfhj.R
import com.garviren.dwzy.about_cocos.video.player.SampleCoverVideo
import com.garviren.dwzy.about_cocos.video.player.VideoPlayerHelper

class DramaVideoFragment : Fragment() {
    lateinit var rootView: View
    lateinit var video: SampleCoverVideo
    lateinit var videoName: TextView
    /**
     * Read lazily from arguments; the key must match the one newInstance writes, or the lookup
     * finds nothing and the cast fails.
     */
    val drama: VideoItemBean by lazy {
        requireArguments().getSerializable("drama") as VideoItemBean
    }
    var videoUrl: String? = null
    var onComplete: ((Int) -> Unit)? = null;
    var unlockCallback: ((Int, (Boolean) -> Unit) -> Unit)? = null
    lateinit var checkLockCall: (Int) -> Boolean;
    var videoBound: ((VideoItemBean, DramaVideoFragment) -> Unit)? = null
    var pauseCallback: ((VideoItemBean, Boolean) -> Unit)? = null
    var playing: Boolean = true
    private var resumed: Boolean = false

    companion object {
        /**
         * The episode travels in a Bundle, not a field, so it survives the fragment being
         * recreated from saved state.
         */
        fun newInstance(dramaInfo: VideoItemBean): DramaVideoFragment {
            val args = Bundle()

            args.putSerializable("drama", dramaInfo)

            val fragment = DramaVideoFragment()
            fragment.arguments = args

            return fragment
        }
    }

    fun resolveVideoUrl() {
        videoUrl = drama.localUrl
    }

    fun pauseVideo() {
        playing = false
        video.onVideoPause()
    }

    fun resumeVideo() {
        playing = true
        video.resumePlay(false);
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = LayoutInflater.from(this.context).inflate(R.layout.holder_drama_list_item, container, false);
        video = rootView.findViewById(R.id.video);
        videoName = rootView.findViewById(R.id.tv_video_title);
        // Set here so videoUrl is ready before onResume, which skips playback while it is null.
        resolveVideoUrl();
        return rootView;
    }

    override fun onDestroy() {
        super.onDestroy()
        video.finishPlayback();
    }

    override fun onPause() {
        super.onPause()
        playing = false;
        video.onVideoPause();
    }

    override fun onResume() {
        super.onResume()
        resumed = true;

        if (videoUrl != null) {
            // On completion the page is marked stopped and drama.index is reported, for example 3
            // for the third episode.
            VideoPlayerHelper.playVideo(video,videoUrl!!){
                LogHelper.log("Play complete:", drama);
                playing =false;
                onComplete?.invoke(drama.index);
            };
            playing=true;
            // Lets the adapter record this page as current for its pause and resume calls.
            videoBound?.invoke(drama,this);
        }

        // Falls back to a placeholder text when the episode has no title.
        videoName.text= drama.videoTitle?:"未知";
    }
}
