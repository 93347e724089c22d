/*
 * Serializable episode record carrying URL, index and title from the activity into each page's
 * arguments.
 */
package com.garviren.dwzy.about_cocos.video

import java.io.Serializable

class VideoItemBean : Serializable {
    override fun toString(): String {
        return "VideoItemBean(localUrl=$localUrl, index=$index)"
    }
    var localUrl: String? = null
    var index = 0
    var videoTitle: String? = null
}
