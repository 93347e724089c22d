/*
 * Customises the StandardGSYVideoPlayer base with its own layout and a thumbnail ImageView, and
 * replaces many base callbacks with versions that only log, toggle a control's visibility or do
 * nothing. u(Context) finds the thumbnail and e() shows it again, while releasePlayer drops it.
 * The url given to setUrl is passed on to the player that g1 returns, and P0 copies c1 from source
 * to target. The j value written by G drives the start image that q1 draws. finishPlayback and I()
 * call the superclass e() directly, so the thumbnail and progress handling in this class's e() is
 * skipped.
 */
package com.garviren.dwzy.about_cocos.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.android.base.helper.LogHelper;
import com.android.base.helper.ViewHelper;
import com.hnyt.mfhj.R;
import com.shuyu.gsyvideoplayer.j.a;
import com.shuyu.gsyvideoplayer.j.b_2;
import com.shuyu.gsyvideoplayer.j.d_2;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

@SuppressWarnings("all")
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    /**
     * Found in u(Context), shown again by e() and set to null by releasePlayer.
     */
    ImageView thumbImageView;
    /**
     * Within this class only g1 reads it, to pass it to the player it creates.
     */
    String url;

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

    /**
     * Stops the shared manager and drops the thumbnail reference; any later e() call passes null
     * to ViewHelper.show.
     */
    public void releasePlayer(){
        getGSYVideoManager().stop();
        thumbImageView = null;
    }

    public void finishPlayback(){
        super.e();
    }

    @Override
    public void I() {
        // Goes to the superclass e(), not the override below, so the thumbnail is not shown and D0
        // is not set to 100.
        super.e();
    }

    @Override
    public void P() {
        super.P();
        b_2.c("Sample startAfterPrepared");
        // Both calls go through this class's v0 override.
        v0(A0, INVISIBLE);
        v0(N0, VISIBLE);
    }

    @Override
    public void S() {
        super.S();
    }

    @Override
    protected void u(Context context) {
        super.u(context);
        thumbImageView = (ImageView) findViewById(R.id.thumbImage);
        // At setup M0 is shown only when j is -1, 0 or 7.
        if (M0 != null && (j == -1 || j == 0
                || j == 7)) {
            M0.setVisibility(VISIBLE);
        }
        ViewHelper.show(N0);
    }

        @Override
    public void G(boolean isActive) {
        // Sets j to 5 before the base runs, and q1 shows the play image only for that value;
        // onVideoResume reaches this with false.
        j = 5;
        super.G(isActive);
    }

    /**
     * 设置播放URL
     *
     * @param url 播放url
     */
    public void setUrl(String url, int id) {
        // The id argument is ignored.
        this.url = url;
    }


    @Override
    public void onVideoPause() {
        // Any exception from the base pause is printed and swallowed, so callers never see it.
        try {
            super.onVideoPause();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoResume() {
        // Does not call super.onVideoResume.
        G(false);
    }

    @Override
    protected void D0(MotionEvent event) {
    }

    @Override
    protected void G0(float deltaX, float deltaY, float seekTime) {
    }

    @Override
    protected void B() {
        // The four overrides from here only log and do not call super.
        LogHelper.log("SampleCoverVideo", "onGankAudio");

    }

    @Override
    protected void C() {
        LogHelper.log("SampleCoverVideo", "onLossAudio");
    }

    @Override
    protected void D() {
        LogHelper.log("SampleCoverVideo", "onLossTransientAudio");
    }

    @Override
    protected void E() {
        LogHelper.log("SampleCoverVideo", "onLossTransientCanDuck");
    }

    @Override
    protected void q1() {
        LogHelper.log("SampleCoverVideo", "updateStartImage", j, 2, 5);
        // Acts only when A0 is an ImageView; with j == 5 it shows the play selector, and with any
        // other value it hides the view but keeps its layout space.
        if (A0 instanceof ImageView) {
            ImageView imageView = (ImageView) A0;
            if (j == 5) {
                imageView.setImageResource(R.drawable.video_click_play_selector);
                ViewHelper.show(imageView);
            } else {
                ViewHelper.invisible(imageView);
            }

        }

    }

    @Override
    protected void O0(){
        // Does nothing unless j1 is set.
        if(!j1)return;
        u = false;
        int position = 0;
        if(l1 != null) {
            // Takes position from l1 before releasing it and dropping the reference.
            position = l1.p();
            l1.v(false);
            if (l1 != null) {
                l1.t();
                l1 = null;
            }
        }
        if (!c1) {
            // Without c1 the delay below is always zero.
            position = 0;
        }
        ViewGroup vp = (ViewGroup) (a.o(getContext())).findViewById(Window.ID_ANDROID_CONTENT);
        View old = vp.findViewById(getFullId());
        if (old != null) {
            // This cast throws if the view with the full-screen id is not a SampleCoverVideo.
            SampleCoverVideo gsyTextureView = (SampleCoverVideo) old;
            gsyTextureView.u = false;
        }
        if (position == 0) {
            K0();
        } else {
            final int postPosition = position;
            // postDelayed takes milliseconds, so if l1.p() returned 300 and c1 is true, K0 runs
            // 300 ms later.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    K0();
                }
            }, postPosition);
        }

    }

    @Override
    protected void r0(long percent, long secProgress, long currentPosition,
        long duration, boolean forceChange) {
        // Only traces the values; the base progress update is not called.
        LogHelper.trace("update progress", percent, secProgress, currentPosition, duration, forceChange);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
    }

    @Override
    public void e() {
        // Does not call super; it shows the thumbnail, reports completion to N and fills D0.
        ViewHelper.show(thumbImageView);
        if (N != null) {
            N.onAutoComplete(I);
        }

        if (D0 != null) {
            D0.setProgress(100);
        }
    }

    @Override
    protected void setSecondaryProgress(long secProgress) {
        LogHelper.trace("setSecondaryProgress", secProgress);
    }

    @Override
    protected void P0(GSYBaseVideoPlayer source, GSYBaseVideoPlayer target) {
        super.P0(source, target);
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) source;
        SampleCoverVideo sampleCoverVideo2 = (SampleCoverVideo) target;
        // After the base copy, c1 is also carried over. Both casts require SampleCoverVideo
        // instances.
        sampleCoverVideo2.c1 = sampleCoverVideo.c1;
    }

    @Override
    public GSYBaseVideoPlayer g1(Context context, boolean fullFlag, boolean actionBar) {
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) super.g1(context, fullFlag, actionBar);
        if (url != null) {
            // -1 is passed as the id, which setUrl ignores.
            sampleCoverVideo.setUrl(url, -1);
        }
        return sampleCoverVideo;
    }

    @Override
    protected void v0(View view, int visibility) {
        //不屏蔽拖动的时候底部按钮的显示
        if (view == M0 && visibility != VISIBLE) {
            return;
        }
        super.v0(view, visibility);
    }

    @Override
    public void a(Surface surface) {
        super.a(surface);
        if (d_2.a() != 0 && M0 != null
                && M0.getVisibility() == VISIBLE) {
            // Calls setVisibility directly because the v0 override would drop this hide request.
            M0.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void d(Surface surface) {
        super.d(surface);
        if (M0 != null && M0.getVisibility() == VISIBLE) {
            M0.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void b0() {
        super.b0();
        // After either base method, L0 is set to gone.
        ViewHelper.gone(L0);
    }

    @Override
    protected void Y() {
        super.Y();
        ViewHelper.gone(L0);
    }

}
