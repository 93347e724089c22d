// Stand-in for the GSYVideoPlayer full-screen orientation helper a player keeps in l1 (obfuscated build this
// project calls), written from this project's callers only (SampleCoverVideo.O0 calls p(), v(false), t()).
// Made by g1() for the full-screen copy: it turns the screen to landscape and turns it back in p().
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class OrientationHelper {
    /** ms the screen takes to turn back; p() returns it so the caller waits before restoring the layout. */
    private static final int TURN_BACK_MS = 300;

    private Activity activity;
    private final int before;
    private boolean enabled = true;

    public OrientationHelper(Activity activity) {
        this.activity = activity;
        this.before = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** Turns the screen back to the orientation it had before; returns the ms to wait (0: nothing to turn). */
    public int p() {
        if (activity == null || !enabled || activity.getRequestedOrientation() == before) {
            return 0;
        }
        activity.setRequestedOrientation(before);
        return TURN_BACK_MS;
    }

    /** Whether p() still turns the screen. */
    public void v(boolean enabled) {
        this.enabled = enabled;
    }

    /** Drops the activity. */
    public void t() {
        activity = null;
    }
}
