// Stand-in for the GSYVideoPlayer debug log the obfuscated build this project calls names j.b_2,
// written from this project's callers only (SampleCoverVideo): c(msg) writes one debug line.
package com.shuyu.gsyvideoplayer.j;

import android.util.Log;

public class b_2 {

    public static void c(String msg) {
        Log.d("GSYVideoPlayer", msg);
    }
}
