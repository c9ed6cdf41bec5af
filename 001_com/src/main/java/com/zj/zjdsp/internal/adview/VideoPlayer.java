/*
 * Plays the advert's video URL in a black FrameLayout: a SurfaceView for the picture, a mute/sound
 * toggle at top-start, and a close label at top-end. The close label stays hidden until playback
 * ends, and appears then only on a closable player. A MediaPlayer is created on the first play and
 * prepared asynchronously. When preparation completes, the player seeks to startPosition, applies
 * the mute state and starts. The progress runnable then reports the current second every 1000 ms
 * until finish. finish pauses playback and stops progress, and after it any further play call does
 * nothing; it runs on completion, on error and on skip. Detaching from the window releases the
 * MediaPlayer.
 */
package com.zj.zjdsp.internal.adview;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.error.AdErrors;
import com.zj.zjdsp.internal.track.ClickTracker;

/**
 * 广告视频播放器：每秒报一次播放进度（秒），可静音，播完或跳过后显示关闭按钮
 */
public class VideoPlayer extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, SurfaceHolder.Callback {

    /**
     * Every method has an empty default, so a listener overrides only what it needs;
     * FullVideoAdView overrides show, click and error.
     */
    public interface VideoPlayerListener {
        default void onVideoPrepared() {
        }

        /**
         * Receives the total length in whole seconds.
         */
        default void onVideoStart(int duration) {
        }

        /**
         * Receives the current position in whole seconds, for example 12 at 12480 ms.
         */
        default void onVideoProgress(int duration) {
        }

        default void onVideoComplete() {
        }

        default void onVideoError(ZjDspAdError error) {
        }

        default void onVideoReplay() {
        }

        default void onVideoClick() {
        }

        default void onVideoShow() {
        }

        default void onVolumeChanged(boolean mute) {
        }

        default void close() {
        }
    }

    public final Advert advert;
    /**
     * When true, finish reveals the close label.
     */
    public final boolean closable;
    public final ClickTracker clickTracker = new ClickTracker();
    public final TextView volumeView;
    public final TextView closeView;
    /**
     * True mutes output; it starts as the inverse of the constructor's volume flag.
     */
    public boolean mute;
    public MediaPlayer mediaPlayer;
    /**
     * Set in onPrepared and cleared on detach; the MediaPlayer is queried for position, duration
     * or volume only while this is true.
     */
    public boolean prepared;
    /**
     * Once true, it is never reset in this class: play and playFrom return at once, and progress
     * stops rescheduling.
     */
    public boolean finished;
    /**
     * Millisecond offset used when preparation finishes or a prepared, paused player restarts;
     * getCurrentPosition returns it before preparation.
     */
    public int startPosition;
    public String state;
    public VideoPlayerListener listener;
    /**
     * Null until the surface exists and again after it is destroyed; playFrom attaches it if it is
     * already there, otherwise surfaceCreated attaches it later.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Reschedules itself every second while a player exists and playback has not finished, but
     * reports only while the video is actually playing, so a paused video keeps the loop running
     * without events.
     */
    public final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (isPlaying() && listener != null) {
                listener.onVideoProgress(mediaPlayer.getCurrentPosition() / 1000);
            }
            if (mediaPlayer != null && !finished) {
                postDelayed(this, 1000);
            }
        }
    };

    public VideoPlayer(Activity activity, boolean volume, Advert advert, boolean closable) {
        super(activity);
        this.advert = advert;
        this.closable = closable;
        // volume true means sound on, so mute starts false.
        this.mute = !volume;
        setBackgroundColor(Color.BLACK);
        SurfaceView surface = new SurfaceView(activity);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(-1, -1, Gravity.CENTER));
        // The tracker and click listener cover the whole frame; taps on the clickable buttons are
        // handled by the buttons instead.
        setOnTouchListener(clickTracker);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoClick();
                }
            }
        });
        volumeView = createButton(activity, Gravity.TOP | Gravity.START);
        volumeView.setText(mute ? "静音" : "声音");
        volumeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the state, relabels and applies it at once; before preparation applyVolume
                // does nothing, and onPrepared applies the state later.
                mute = !mute;
                volumeView.setText(mute ? "静音" : "声音");
                applyVolume();
                if (listener != null) {
                    listener.onVolumeChanged(mute);
                }
            }
        });
        closeView = createButton(activity, Gravity.TOP | Gravity.END);
        closeView.setText("关闭");
        // Hidden until finish, and shown then only on a closable player.
        closeView.setVisibility(GONE);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.close();
                }
            }
        });
    }

    /**
     * Adds the button to this frame as a side effect and returns it for wiring; padding and
     * margins are raw pixels, not dp.
     */
    public final TextView createButton(Activity activity, int gravity) {
        TextView button = new TextView(activity);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0x80000000);
        button.setPadding(24, 12, 24, 12);
        LayoutParams params = new LayoutParams(-2, -2, gravity);
        params.setMargins(24, 48, 24, 24);
        addView(button, params);
        return button;
    }

    public void setInternalListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    public void setState(String state) {
        this.state = state;
    }

    public ClickTracker getTouchCoords() {
        return clickTracker;
    }

    public void play() {
        playFrom(startPosition);
    }

    /**
     * Does nothing after finish. The first call creates and prepares the player. Later calls seek
     * and restart only when the player is prepared and paused; during preparation they only update
     * startPosition, which onPrepared then uses.
     */
    public void playFrom(int position) {
        if (finished) {
            return;
        }
        startPosition = position;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            // If the surface already exists it is attached now; otherwise surfaceCreated attaches
            // it.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            try {
                mediaPlayer.setDataSource(advert.video.url);
                mediaPlayer.prepareAsync();
            } catch (Throwable e) {
                onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        } else if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(position);
            mediaPlayer.start();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // prepared must be set before applyVolume, which checks it.
        prepared = true;
        applyVolume();
        if (listener != null) {
            listener.onVideoPrepared();
        }
        // Seeks to the requested offset, 0 by default; for example, playFrom(5000) during
        // preparation starts playback at 5 s.
        mp.seekTo(startPosition);
        mp.start();
        if (listener != null) {
            // Duration is given in whole seconds, for example 15 for 15900 ms; onVideoShow fires
            // once per completed preparation.
            listener.onVideoStart(mp.getDuration() / 1000);
            listener.onVideoShow();
        }
        // The first progress report comes one second after playback starts.
        postDelayed(progress, 1000);
    }

    public final void applyVolume() {
        if (prepared) {
            // Sets full or zero volume on both channels, with no partial levels.
            mediaPlayer.setVolume(mute ? 0 : 1, mute ? 0 : 1);
        }
    }

    public void skip() {
        finish();
    }

    public final void finish() {
        finished = true;
        removeCallbacks(progress);
        if (isPlaying()) {
            mediaPlayer.pause();
        }
        if (closable) {
            closeView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        finish();
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        finish();
        if (listener != null) {
            listener.onVideoError(AdErrors.MATERIAL_LOAD_ERROR);
        }
        // Returning true tells MediaPlayer the error was handled, so it does not also call
        // onCompletion.
        return true;
    }

    public boolean isPlaying() {
        // Avoids calling isPlaying on a released or unprepared player.
        return prepared && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        // Before preparation, returns the requested start offset instead of asking the player.
        return prepared ? mediaPlayer.getCurrentPosition() : startPosition;
    }

    public int getRewardDuration() {
        // Taken directly from the advert; nothing here compares it with the video length.
        return advert.video.validDuration;
    }

    /**
     * Prefers a positive advert skipDuration; otherwise returns the full length in seconds once
     * prepared, and Integer.MAX_VALUE before that. For example, skipDuration 0 on a 30 s video
     * gives 30.
     */
    public int getSkipDuration() {
        if (advert.video.skipDuration > 0) {
            return advert.video.skipDuration;
        }
        return prepared ? mediaPlayer.getDuration() / 1000 : Integer.MAX_VALUE;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Dropping the holder keeps a player created later from attaching a surface that no longer
        // exists.
        surfaceHolder = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops progress and releases the player, and prepared is reset so position and volume
        // calls no longer reach it. finished is left as is, so a play after reattaching creates a
        // new MediaPlayer unless playback had already finished.
        removeCallbacks(progress);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }
}
