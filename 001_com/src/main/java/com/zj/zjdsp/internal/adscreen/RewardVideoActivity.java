/*
 * Full-screen rewarded video screen. setupContent takes the ad controller from
 * RewardVideoAdView.getCurrent(), places a VideoPlayer in a FrameLayout, sometimes adds a delayed
 * close button, wires the controller's state, touch-data and download-dialog hooks, starts
 * playback and arms a 30-second timeout. Player callbacks then drive the rest: onVideoStart
 * records the total duration, and onVideoProgress grants the reward, auto-skips and reports each
 * quartile once. onVideoShow cancels the timeout. pause saves the playback position and resume
 * replays from it after 200 ms. close reports skip and close events, notifies the controller,
 * drops the views and finishes the host activity.
 */
package com.zj.zjdsp.internal.adscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.internal.adcontainer.RewardVideoAdView;
import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.adview.VideoPlayer;
import com.zj.zjdsp.internal.click.NativeAdAdapter;
import com.zj.zjdsp.internal.closebutton.CloseButton;
import com.zj.zjdsp.internal.closebutton.CloseView;
import com.zj.zjdsp.internal.event.EventReporter;
import com.zj.zjdsp.internal.util.Logger;
import com.zj.zjdsp.internal.util.ThrowableUtils;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class RewardVideoActivity extends BaseAdActivity implements VideoPlayer.VideoPlayerListener {
    public FrameLayout container;
    public VideoPlayer videoPlayer;
    /**
     * Playback position saved by savePosition on pause, from which playVideo restarts.
     */
    public int position;
    /**
     * Total length, set in onVideoStart and used as the divisor for the quartile fractions. It
     * stays 0 until then.
     */
    public int duration;
    public Handler handler;
    public boolean started;
    public RewardVideoAdView adController;
    public CloseButton closeButton;
    /**
     * Set by onVideoComplete. Once set, close does not report a skip and resume does not report a
     * resume.
     */
    public boolean completed;
    /**
     * Set once by passing the reward duration, by a playback failure when a reward duration
     * exists, or by the timeout. The back key can close the screen only after this is set.
     */
    public boolean rewardGranted = false;
    /**
     * Set at the start of close so that the pause caused by finishing neither saves the position
     * nor reports a pause.
     */
    public boolean closing;
    /**
     * While a download confirm dialog is open, resume does not restart playback and onVideoClick
     * does nothing.
     */
    public boolean downloadDialogShown;
    /**
     * getAndSet(true) returns false only to the first caller, so each quartile event is reported
     * at most once per screen.
     */
    public final AtomicBoolean firstQuartileSent = new AtomicBoolean(false);
    public final AtomicBoolean midPointSent = new AtomicBoolean(false);
    public final AtomicBoolean thirdQuartileSent = new AtomicBoolean(false);

    public final void savePosition() {
        // Requires a non-null videoPlayer.
        position = videoPlayer.getCurrentPosition();
    }

    public final void playVideo() {
        try {
            // If videoPlayer is null, this throws a NullPointerException that the catch handles.
            // Both guarded blocks below then do nothing.
            videoPlayer.playFrom(position);
        } catch (Throwable t) {
            Logger.logWithThrowable("AdSdk", "video error", t);
            // A failed replay still grants the reward, but only when a reward duration is
            // configured and the reward was not already granted. The skip then ends the video.
            if (!rewardGranted && videoPlayer != null && videoPlayer.getRewardDuration() != 0) {
                rewardGranted = true;
                if (adController != null) {
                    adController.onReward();
                }
            }
            if (videoPlayer != null) {
                try {
                    videoPlayer.skip();
                } catch (Throwable t1) {
                    Logger.logWithThrowable("AdSdk", "close error", t1);
                }
            }
        }
    }

    @Override
    public void onVideoProgress(int duration) {
        // A reward duration of 0 disables the reward here. Example: with a reward duration of 15
        // and progress values 14, 15 and 16, only the call at 16 grants the reward, because the
        // test is strictly greater than.
        int rewardDuration = videoPlayer.getRewardDuration();
        if (duration > rewardDuration && rewardDuration != 0 && !rewardGranted) {
            rewardGranted = true;

            if (adController != null) {
                adController.onReward();
            }
        }

        // 自动跳过剩余秒数
        if (duration >= videoPlayer.getSkipDuration()) {
            // There is no once-only guard, so skip is called on every progress tick at or past the
            // skip duration.
            videoPlayer.skip();
        }

        Advert data = currentAdData();

        // Reward and auto-skip above run without ad data, but the tracking below needs it.
        if (data == null) return;

        // Example: with this.duration 30000 and progress 8000, 8000/30000 ≈ 0.267 > 0.25 fires
        // first_quartile. The three checks are independent, so a single tick above 0.75 can fire
        // all three events in one call.
        if (duration / (float) this.duration > 0.25f && !firstQuartileSent.getAndSet(true)) {
            EventReporter.report(data, "http://events.adnetwork.example/api/v2/events/first_quartile", "first_quartile");
        }

        if (duration / (float) this.duration > 0.5f && !midPointSent.getAndSet(true)) {
            EventReporter.report(data, "http://events.adnetwork.example/api/v2/events/mid_point", "mid_point");
        }

        if (duration / (float) this.duration > 0.75f && !thirdQuartileSent.getAndSet(true)) {
            EventReporter.report(data, "http://events.adnetwork.example/api/v2/events/third_quartile", "third_quartile");
        }
    }

    public final CloseButton createCloseButton(Context context) {
        // The listeners act on the closeButton field rather than the local button. The stop
        // listener detaches the click handler and removes the button from the container.
        CloseView button = new CloseView(context);
        button.setOnStopListener(new CloseButton.StopListener() {
            @Override
            public void onStop() {
                if (container != null && closeButton != null) {
                    try {
                        closeButton.setOnClickListener(null);
                        container.removeView(closeButton);
                    } catch (Throwable ignored) {
                    }
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the close button is handled as a click on the ad before the button is
                // dismissed.
                onVideoClick();
                ((CloseButton) v).dismiss();
            }
        });
        return button;
    }

    @Override
    public void onVideoReplay() {
    }

    @Override
    public void pause() {
        Advert data = currentAdData();

        // Position is saved and a pause reported only while the video is actually playing and the
        // screen is not closing.
        if (data != null && videoPlayer != null && videoPlayer.isPlaying() && !closing) {
            savePosition();
            EventReporter.report(data, "http://events.adnetwork.example/api/v2/events/pause", "pause");
        }

        if (adController != null) {
            // getActivity() must return non-null here, otherwise this line throws.
            adController.onActivityPause(getActivity().getApplicationContext());
        }

        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
        // Playback restarts 200 ms after resume from the saved position. While the download dialog
        // is open this is skipped, and the dialog's dismiss callback calls resume again once it
        // closes.
        if (videoPlayer != null && !downloadDialogShown) {
            videoPlayer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playVideo();
                }
            }, 200);
        }

        // A resume event is reported only between video start and completion.
        if (started && !completed) {
            Advert data = currentAdData();
            if (data != null) {
                EventReporter.report(data, "http://events.adnetwork.example/api/v2/events/resume", "resume");
            }
        }

        if (adController != null) {
            adController.onActivityResume(getActivity().getApplicationContext());
        }
    }

    @Override
    public void setupContent(@Nullable Bundle savedInstanceState) {
        final Activity activity = getActivity();

        // Android requires requestWindowFeature to be called before the content view is set, so it
        // comes before setContent below.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // From API 28 the window may lay out into the display cutout on the short edges, with a
        // stable fullscreen layout.
        if (Build.VERSION.SDK_INT >= 28) {
            final WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(attributes);
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        adController = RewardVideoAdView.getCurrent();

        if (adController == null) {
            // Without a current controller the screen reports error 1003. onVideoError then
            // closes, which finishes the activity.
            onVideoError(new ZjDspAdError(1003, "数据为空"));
            return;
        }

        container = new FrameLayout(activity);
        Advert data = currentAdData();
        boolean boost = data.policy.boost;
        // Volume defaults to true when the intent carries no "volume" extra.
        videoPlayer = new VideoPlayer(activity, activity.getIntent().getBooleanExtra("volume", true), data, true);
        videoPlayer.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoPlayer.setInternalListener(this);
        videoPlayer.setState(activity.getIntent().getStringExtra("state"));
        container.addView(videoPlayer);

        // nextInt(3) returns 0, 1 or 2 and only 2 passes the test, so the close button appears on
        // about one in three shows, and never when the ad's policy sets boost. It is shown 500 ms
        // after being added.
        if (new Random().nextInt(3) > 1 && !boost) {
            closeButton = createCloseButton(activity);
            container.addView(closeButton);
            closeButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (closeButton != null) {
                        closeButton.show();
                    }
                }
            }, 500);
        }

        setContent(container);

        if (adController != null) {
            // Lets the controller push new state strings to the player.
            adController.interstitialAd = new RewardVideoAdView.StateListener() {
                @Override
                public void onState(String state) {
                    videoPlayer.setState(state);
                }
            };
            adController.activityHolder = new RewardVideoAdView.ActivityHolder(activity) {
                @Override
                public Map<String, Object> getParams() {
                    // Gives the controller the player's touch tracking data. It yields null once
                    // close has cleared videoPlayer.
                    return videoPlayer != null ? videoPlayer.getTouchCoords().getTrackData() : null;
                }
            };

            // The download confirm dialog pauses and resumes the video through the same pause and
            // resume hooks as the lifecycle.
            adController.downloadListener = new NativeAdAdapter.DownloadDialogListener() {
                @Override
                public boolean isCustomDialog() {
                    return false;
                }

                @Override
                public void onDownloadConfirmDialogShow() {
                    downloadDialogShown = true;
                    pause();
                }

                @Override
                public void onDownloadConfirmDialogDismiss() {
                    downloadDialogShown = false;
                    resume();
                }
            };
        }

        // play is posted so it runs after the current setup finishes on the view's message queue.
        videoPlayer.post(new Runnable() {
            @Override
            public void run() {
                videoPlayer.play();
            }
        });

        handler = new Handler(Looper.getMainLooper());
        // Unless onVideoShow removes it first, onTimeout fires after 30 s, grants the reward flag
        // and skips.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onTimeout();
            }
        }, 30 * 1000);
    }

    @Override
    public void onVideoPrepared() {
    }

    @Override
    public void onVideoClick() {
        // Clicks are ignored while the download dialog is open.
        if (adController != null && !downloadDialogShown) {
            adController.showAd(getActivity(), videoPlayer.getTouchCoords().getTrackData());
        }
    }

    @Override
    public void onVideoStart(int duration) {
        Advert data = currentAdData();

        if (data != null) {
            EventReporter.report(data, "http://events.adnetwork.example/api/v2/events/start", "start");
            EventReporter.report(data, "http://events.adnetwork.example/api/v2/events/fullscreen", "fullscreen");
        }

        started = true;
        // Stored for the quartile fractions in onVideoProgress.
        this.duration = duration;
    }

    @Override
    public boolean onBackKey(int key) {
        // The back key is always consumed. It closes the screen only after the reward has been
        // granted, and before that it does nothing.
        if (key == KeyEvent.KEYCODE_BACK) {
            if (rewardGranted) {
                close();
            }
            return true;
        }
        return super.onBackKey(key);
    }

    @Override
    public void close() {
        closing = true;
        Advert data = currentAdData();

        // close_linear is reported whenever the video started, and skip is reported only when it
        // started but did not complete.
        if (data != null && started) {
            if (!completed) {
                EventReporter.report(data, "http://events.adnetwork.example/api/v2/events/skip", "skip");
            }
            EventReporter.report(data, "http://events.adnetwork.example/api/v2/events/close_linear", "close_linear");
        }

        if (adController != null) {
            adController.onClose();
            // After this, currentAdData returns null, so callbacks arriving later report no
            // events.
            adController = null;
        }

        if (handler != null) {
            try {
                // Clears the pending timeout and any other messages on this handler.
                handler.removeCallbacksAndMessages(null);
            } catch (Throwable e) {
                ThrowableUtils.printIfDebug(e);
            }
        }

        if (container != null) {
            try {
                container.removeAllViews();
            } catch (Throwable ignored) {
            }

            container = null;
        }

        videoPlayer = null;
        closeButton = null;

        // Finishes the host activity through the activity cached by getActivity.
        getActivity().finish();
    }

    @Override
    public void onVideoComplete() {
        // Completion is recorded before the controller is notified, so a close triggered from
        // onVideoComplete skips the skip event.
        completed = true;
        if (adController != null) {
            adController.onVideoComplete();
        }

        Advert data = currentAdData();
        if (data != null) {
            EventReporter.report(data, "http://events.adnetwork.example/api/v2/events/complete", "complete");
        }
    }

    @Override
    public void onVideoError(ZjDspAdError error) {
        // The error goes to the controller first, then the screen closes.
        if (adController != null) {
            adController.onShowError(error);
        }
        close();
    }

    @Override
    public void onVolumeChanged(boolean mute) {
        Advert data = currentAdData();
        if (data != null) {
            // Reports mute or unmute depending on the new volume state.
            EventReporter.report(data, mute ? "http://events.adnetwork.example/api/v2/events/mute"
                    : "http://events.adnetwork.example/api/v2/events/unmute", mute ? "mute" : "unmute");
        }
    }

    public Advert currentAdData() {
        // Returns null before setup finds a controller and after close clears it.
        return adController != null ? adController.advert : null;
    }

    @Override
    public void onVideoShow() {
        if (adController != null) {
            // The controller is told the ad is showing before the pending timeout is removed.
            adController.onShow();
        }

        // avoid timeout error
        if (handler != null) {
            try {
                handler.removeCallbacksAndMessages(null);
            } catch (Throwable e) {
                ThrowableUtils.printIfDebug(e);
            }
        }
    }

    public final void onTimeout() {
        // Only the flag is set here; the controller's onReward is not called. Setting it enables
        // the back-key close and stops later progress or failures from granting the reward again.
        rewardGranted = true;

        if (videoPlayer != null) {
            try {
                videoPlayer.skip();
            } catch (Throwable e) {
                ThrowableUtils.printIfDebug(e);
            }
        }
    }
}
