// Stand-in for GSYVideoPlayer's shared video manager (what getGSYVideoManager() hands out in the obfuscated
// build this project calls), written from this project's callers only: SampleCoverVideo calls stop().
// One android.media.MediaPlayer at a time, played for the player that started last; the player that held
// it before is told through I(). Its media events reach the owning player: prepared -> S(),
// completion -> e(), buffering -> setSecondaryProgress, error -> state 7.
package com.shuyu.gsyvideoplayer.video.base;

import android.media.MediaPlayer;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.j.b_2;

public class GSYVideoManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

    private static GSYVideoManager instance;

    private MediaPlayer media;
    private GSYBaseVideoPlayer owner;
    private boolean prepared;
    private int buffered;

    static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Stops and releases the media; the player that held it is told through I(). */
    public void stop() {
        GSYBaseVideoPlayer old = owner;
        owner = null;
        releaseMedia();
        if (old != null) {
            old.I();
        }
    }

    /** Position in ms of the media the player holds, 0 when it holds none. */
    public long getCurrentPosition(GSYBaseVideoPlayer player) {
        return owns(player) && prepared ? media.getCurrentPosition() : 0;
    }

    /** Duration in ms of the media the player holds, 0 when it holds none or it is not prepared yet. */
    public long getDuration(GSYBaseVideoPlayer player) {
        return owns(player) && prepared ? media.getDuration() : 0;
    }

    public void seekTo(GSYBaseVideoPlayer player, long ms) {
        if (owns(player) && prepared) {
            media.seekTo((int) ms);
        }
    }

    /** The player takes the media: the last owner is told (I()), a new MediaPlayer prepares url. */
    void play(GSYBaseVideoPlayer player, String url, Surface surface) {
        GSYBaseVideoPlayer old = owner;
        owner = player;
        releaseMedia();
        if (old != null && old != player) {
            old.I();
        }
        MediaPlayer mp = new MediaPlayer();
        media = mp;
        mp.setOnPreparedListener(this);
        mp.setOnCompletionListener(this);
        mp.setOnErrorListener(this);
        mp.setOnBufferingUpdateListener(this);
        try {
            if (surface != null) {
                mp.setSurface(surface);
            }
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            b_2.c("play " + url + " failed: " + e);
            player.playError();
        }
    }

    boolean owns(GSYBaseVideoPlayer player) {
        return player != null && owner == player && media != null;
    }

    boolean isPrepared() {
        return media != null && prepared;
    }

    boolean isPlaying(GSYBaseVideoPlayer player) {
        return owns(player) && prepared && media.isPlaying();
    }

    int buffered() {
        return buffered;
    }

    void start(GSYBaseVideoPlayer player) {
        if (owns(player) && prepared) {
            media.start();
        }
    }

    void pause(GSYBaseVideoPlayer player) {
        if (isPlaying(player)) {
            media.pause();
        }
    }

    /** Releases the media if the player holds it; nobody is told. */
    void release(GSYBaseVideoPlayer player) {
        if (owns(player)) {
            owner = null;
            releaseMedia();
        }
    }

    void setSurface(GSYBaseVideoPlayer player, Surface surface) {
        if (owns(player)) {
            media.setSurface(surface);
        }
    }

    /** The full-screen copy and its source pass the running media between them without restarting it. */
    void handOver(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to, Surface surface) {
        if (owns(from)) {
            owner = to;
            media.setSurface(surface);
        }
    }

    private void releaseMedia() {
        if (media != null) {
            try {
                media.release();
            } catch (RuntimeException e) {
                b_2.c("release failed: " + e);
            }
        }
        media = null;
        prepared = false;
        buffered = 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp == media && owner != null) {
            prepared = true;
            owner.S();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp == media && owner != null) {
            owner.e();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == media && owner != null) {
            b_2.c("media error " + what + " " + extra);
            owner.playError();
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mp == media && owner != null) {
            buffered = percent;
            owner.setSecondaryProgress(percent);
        }
    }
}
