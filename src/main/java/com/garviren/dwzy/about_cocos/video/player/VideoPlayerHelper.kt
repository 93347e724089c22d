package com.garviren.dwzy.about_cocos.video.player

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer

object VideoPlayerHelper {

    /**
     * Sets [url] on [video] and plays it from its start; [onComplete] runs when it plays to its end.
     */
    fun playVideo(video: SampleCoverVideo, url: String, onComplete: () -> Unit) {
        video.setUrl(url, -1)
        video.N = GSYBaseVideoPlayer.CompletionListener { onComplete() }
        video.setUp(url)
        // setUp comes first, so startPlayLogic plays this url from its start.
        video.startPlayLogic()
    }
}
