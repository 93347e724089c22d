// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer in the obfuscated build this project calls, written
// from this project's callers only (SampleCoverVideo): the controls over GSYBaseVideoPlayer's playback.
// The subclass's layout (getLayoutId()) holds the views handed on: start (A0), layout_bottom (N0) holding
// progress (D0), surface_cover (M0), layout_top (L0), and thumbImage, the cover an ended episode shows, which
// the playing state takes away. Their ids come from the app's R, the one R this build has.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.hnyt.mfhj.R;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public abstract class StandardGSYVideoPlayer extends GSYBaseVideoPlayer implements SeekBar.OnSeekBarChangeListener {

    /** Start button: pauses, resumes or starts the player. */
    protected View A0;
    /** Bottom bar holding D0. */
    protected View N0;
    /** Cover over the render view until a frame is drawn. */
    protected View M0;
    /** Top bar, shown with the controls. */
    protected View L0;
    /** Progress bar; dragging it seeks. */
    protected SeekBar D0;

    /** Cover shown when the media has ended. */
    private View thumb;
    private boolean tracking;
    private float downX;
    private float downY;
    private long seekTime;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void u(Context context) {
        super.u(context);
        A0 = findViewById(R.id.start);
        N0 = findViewById(R.id.layout_bottom);
        M0 = findViewById(R.id.surface_cover);
        L0 = findViewById(R.id.layout_top);
        thumb = findViewById(R.id.thumbImage);
        D0 = findViewById(R.id.progress);
        D0.setOnSeekBarChangeListener(this);
        A0.setOnClickListener(v -> {
            if (j == 2) {
                onVideoPause();
            } else if (j == 5) {
                onVideoResume();
            } else if (j != 1) {
                startPlayLogic();
            }
        });
        seekTime = -1;
        // a horizontal drag over the player seeks (D0 -> G0, the seek is made on release)
        setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    seekTime = -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    D0(event);
                    break;
                case MotionEvent.ACTION_UP:
                    if (seekTime >= 0) {
                        getGSYVideoManager().seekTo(this, seekTime);
                        seekTime = -1;
                    }
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    /** A touch move: a mainly horizontal drag becomes a seek time, shown by G0. */
    protected void D0(MotionEvent event) {
        float deltaX = event.getX() - downX;
        float deltaY = event.getY() - downY;
        long duration = getGSYVideoManager().getDuration(this);
        if (duration <= 0 || getWidth() == 0 || Math.abs(deltaX) < Math.abs(deltaY)) {
            return;
        }
        long time = getGSYVideoManager().getCurrentPosition(this) + (long) (deltaX / getWidth() * duration);
        G0(deltaX, deltaY, Math.max(0, Math.min(duration, time)));
    }

    /** Keeps the seek time for the release and shows it on D0. */
    protected void G0(float deltaX, float deltaY, float seekTime) {
        long duration = getGSYVideoManager().getDuration(this);
        this.seekTime = (long) seekTime;
        if (duration > 0) {
            D0.setProgress((int) (this.seekTime * 100 / duration));
        }
    }

    @Override
    protected void q1() {
        v0(A0, j == 1 || j == 2 ? INVISIBLE : VISIBLE);
    }

    @Override
    protected void b0() {
        v0(N0, VISIBLE);
        v0(L0, VISIBLE);
        v0(M0, INVISIBLE);
        // playing again: the cover and the full bar of an ended episode go
        v0(thumb, GONE);
        D0.setProgress(0);
    }

    @Override
    protected void Y() {
        v0(N0, VISIBLE);
        v0(L0, VISIBLE);
    }

    @Override
    protected void r0(long percent, long secProgress, long currentPosition, long duration, boolean forceChange) {
        if (!tracking || forceChange) {
            D0.setProgress((int) percent);
        }
        setSecondaryProgress(secProgress);
    }

    @Override
    protected void setSecondaryProgress(long secProgress) {
        D0.setSecondaryProgress((int) secProgress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
        long duration = getGSYVideoManager().getDuration(this);
        if (duration > 0) {
            getGSYVideoManager().seekTo(this, seekBar.getProgress() * duration / 100);
        }
    }
}
