// Stand-in for GSYVideoPlayer's base player (video.base.GSYBaseVideoPlayer) in the obfuscated build this
// project calls, written from this project's callers only (SampleCoverVideo, VideoPlayerHelper,
// DramaVideoFragment): playback on android.media.MediaPlayer through the shared GSYVideoManager, the player
// state j, audio focus, the render surface and the full-screen copy. Member names are the ones the project uses.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.j.a;

public abstract class GSYBaseVideoPlayer extends FrameLayout {

    /** Told when the media plays to its end (SampleCoverVideo.e() reports it). */
    public interface CompletionListener {
        void onAutoComplete(String url);
    }

    private static final int FULL_ID = View.generateViewId();
    private static final long PROGRESS_MS = 300;

    /**
     * Player state: -1 idle (no url), 0 normal (url set, not started), 1 preparing, 2 playing,
     * 5 paused, 6 completed (media released), 7 error.
     */
    protected int j = -1;
    /** Completion listener, set by the caller. */
    public CompletionListener N;
    /** The url set by setUp(), handed to N on completion. */
    protected String I;
    /** This player is a full-screen copy. */
    protected boolean u;
    /** Leaving full screen waits for the screen to turn back (O0). */
    protected boolean c1 = true;
    /** A full-screen copy of this player is shown. */
    protected boolean j1;
    /** Orientation helper of the full-screen copy, made by g1(). */
    protected OrientationHelper l1;

    private Surface surface;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AudioManager.OnAudioFocusChangeListener focusListener = change -> {
        switch (change) {
            case AudioManager.AUDIOFOCUS_GAIN: B(); break;
            case AudioManager.AUDIOFOCUS_LOSS: C(); break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: D(); break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: E(); break;
            default: break;
        }
    };
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            GSYBaseVideoPlayer player = GSYBaseVideoPlayer.this;
            GSYVideoManager manager = getGSYVideoManager();
            if (j != 2 || !manager.isPlaying(player)) {
                return;
            }
            long position = manager.getCurrentPosition(player);
            long duration = manager.getDuration(player);
            r0(duration > 0 ? position * 100 / duration : 0, manager.buffered(), position, duration, false);
            handler.postDelayed(this, PROGRESS_MS);
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        u(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        u(context);
    }

    public abstract int getLayoutId();

    /** Init: inflates getLayoutId() into the player, with the render view behind it. */
    protected void u(Context context) {
        View.inflate(context, getLayoutId(), this);
        TextureView texture = new TextureView(context);
        texture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
                a(new Surface(st));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                getGSYVideoManager().setSurface(GSYBaseVideoPlayer.this, null);
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture st) {
                if (surface != null) {
                    d(surface);
                }
            }
        });
        addView(texture, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /** Sets the url startPlayLogic() plays. */
    public void setUp(String url) {
        I = url;
        setState(0);
    }

    /** Plays the url from its start: the shared manager prepares it, S() follows once it is prepared. */
    public void startPlayLogic() {
        if (I == null) {
            return;
        }
        setState(1);
        getGSYVideoManager().play(this, I, surface);
    }

    /** Same as G(isActive). */
    public void resumePlay(boolean isActive) {
        G(isActive);
    }

    /** The media is prepared: P() starts it, unless the player was paused while it prepared. */
    public void S() {
        if (j == 1) {
            P();
        }
    }

    /** Starts the prepared media. */
    public void P() {
        startMedia();
    }

    /** Completion handling: stops progress and audio focus, releases the media, state 6. */
    public void e() {
        handler.removeCallbacks(progress);
        abandonAudioFocus();
        getGSYVideoManager().release(this);
        setState(6);
    }

    /** The manager stopped this player or gave the media to another one: runs the completion handling e(). */
    public void I() {
        e();
    }

    /**
     * Resumes a paused player (state 5): prepared media plays on, media still preparing starts once
     * prepared (S()). The stand-in has no use for isActive.
     */
    public void G(boolean isActive) {
        GSYVideoManager manager = getGSYVideoManager();
        if (j != 5 || !manager.owns(this)) {
            return;
        }
        if (manager.isPrepared()) {
            startMedia();
        } else {
            setState(1);
        }
    }

    public void onVideoPause() {
        if (j != 1 && j != 2) {
            return;
        }
        getGSYVideoManager().pause(this);
        handler.removeCallbacks(progress);
        setState(5);
    }

    public void onVideoResume() {
        G(false);
    }

    /** The render surface is available. */
    public void a(Surface surface) {
        this.surface = surface;
        getGSYVideoManager().setSurface(this, surface);
    }

    /** A new frame was drawn on the surface. */
    public void d(Surface surface) {
    }

    /** Audio focus gained. */
    protected void B() {
    }

    /** Audio focus lost: pauses. */
    protected void C() {
        onVideoPause();
    }

    /** Audio focus lost for a while: pauses. */
    protected void D() {
        onVideoPause();
    }

    /** Audio focus lost for a while, playing quieter is allowed. */
    protected void E() {
    }

    /** Updates the start button for state j; runs after every state change. */
    protected abstract void q1();

    /** Controls for the playing state (2). */
    protected abstract void b0();

    /** Controls for the paused state (5). */
    protected abstract void Y();

    /** Playback progress, every PROGRESS_MS while playing; percent and secProgress are 0..100. */
    protected abstract void r0(long percent, long secProgress, long currentPosition, long duration,
            boolean forceChange);

    /** Buffered percent of the media. */
    protected abstract void setSecondaryProgress(long secProgress);

    protected void v0(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public int getFullId() {
        return FULL_ID;
    }

    /**
     * Full screen: a copy of this player (same class) over the activity's content, made with P0(this, copy);
     * it takes over the running media. Back on the copy leaves full screen (O0()).
     */
    public GSYBaseVideoPlayer g1(Context context, boolean fullFlag, boolean actionBar) {
        Activity activity = a.o(context);
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View old = content.findViewById(getFullId());
        if (old != null) {
            content.removeView(old);
        }
        GSYBaseVideoPlayer copy;
        try {
            copy = getClass().getConstructor(Context.class, AttributeSet.class).newInstance(activity, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        copy.setId(getFullId());
        copy.u = true;
        P0(this, copy);
        content.addView(copy, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (fullFlag) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (actionBar && activity.getActionBar() != null) {
            activity.getActionBar().hide();
        }
        getGSYVideoManager().handOver(this, copy, copy.surface);
        if (copy.j == 2) {
            handler.post(copy.progress);
        }
        l1 = new OrientationHelper(activity);
        j1 = true;
        copy.setFocusableInTouchMode(true);
        copy.requestFocus();
        copy.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                O0();
            }
            return true;
        });
        return copy;
    }

    /** Copies the playback (url, listener, state) from source to target. */
    protected void P0(GSYBaseVideoPlayer source, GSYBaseVideoPlayer target) {
        target.I = source.I;
        target.N = source.N;
        source.handler.removeCallbacks(source.progress);
        target.setState(source.j);
    }

    /** Leaves full screen: releases l1 and runs K0(), after the screen turned back when c1 is set. */
    protected void O0() {
        if (!j1) {
            return;
        }
        int delay = 0;
        if (l1 != null) {
            delay = l1.p();
            l1.v(false);
            l1.t();
            l1 = null;
        }
        if (!c1) {
            delay = 0;
        }
        postDelayed(this::K0, delay);
    }

    /** Back to normal: the full-screen copy hands the playback back (P0) and is removed. */
    protected void K0() {
        Activity activity = a.o(getContext());
        if (activity != null) {
            ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
            View full = content.findViewById(getFullId());
            if (full instanceof GSYBaseVideoPlayer) {
                GSYBaseVideoPlayer copy = (GSYBaseVideoPlayer) full;
                P0(copy, this);
                getGSYVideoManager().handOver(copy, this, surface);
                content.removeView(copy);
                if (j == 2) {
                    handler.post(progress);
                }
            }
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        j1 = false;
    }

    /** The media failed: state 7. */
    void playError() {
        handler.removeCallbacks(progress);
        abandonAudioFocus();
        getGSYVideoManager().release(this);
        setState(7);
    }

    private void startMedia() {
        GSYVideoManager manager = getGSYVideoManager();
        if (!manager.owns(this)) {
            return;
        }
        manager.start(this);
        audioManager().requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        setState(2);
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    private void abandonAudioFocus() {
        audioManager().abandonAudioFocus(focusListener);
    }

    private AudioManager audioManager() {
        return (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private void setState(int state) {
        j = state;
        if (state == 2) {
            b0();
        } else if (state == 5) {
            Y();
        }
        q1();
    }
}
