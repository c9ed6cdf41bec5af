/*
 * Wraps a VideoPlayer for the full-screen feed video and acts as the player's listener.
 * createContent creates the player once, muted and without a close button, and posts its play
 * call. Playback start reports exposure when debugMode is set. Taps go through performClick with
 * the player's touch data, and playback errors go to onRenderFail.
 */
package com.zj.zjdsp.internal.adcontainer;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zj.zjdsp.ad.ZjDspFeedFullVideoAdListener;
import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.adview.VideoPlayer;

import java.lang.ref.WeakReference;

/**
 * 全屏视频信息流：一个视频播放器，开播后上报曝光，点击按点击类型处理；没有视频素材时不出视图
 */
public class FullVideoAdView extends AdContext implements VideoPlayer.VideoPlayerListener {
    public final boolean dimBehind;
    public final ZjDspFeedFullVideoAdListener listener;
    public VideoPlayer player;

    public FullVideoAdView(Advert advert, WeakReference<Activity> activityRef, boolean dimBehind, ZjDspFeedFullVideoAdListener listener) {
        super(advert, activityRef);
        this.dimBehind = dimBehind;
        this.listener = listener;
    }

    @Override
    public void createContent(Activity activity) {
        // No player is made if one already exists, the Activity is null or the video URL is empty;
        // getContentView then returns null.
        if (player != null || activity == null || TextUtils.isEmpty(advert.video.url)) {
            return;
        }
        // volume false makes the player start muted; closable false keeps its close label hidden
        // after the video ends.
        player = new VideoPlayer(activity, false, advert, false);
        player.setInternalListener(this);
        if (dimBehind) {
            player.setBackgroundColor(0xff000000);
        }
        // Posting defers play() to a later turn of the view's message queue instead of starting it
        // inside createContent.
        player.post(new Runnable() {
            @Override
            public void run() {
                player.play();
            }
        });
    }

    public View getContentView() {
        return player;
    }

    @Override
    public void onVideoShow() {
        if (advert.policy.debugMode) {
            reportShow();
        }
    }

    @Override
    public void onVideoClick() {
        Activity activity = activityRef.get();
        // If the Activity has been collected, the click is dropped without being reported.
        if (activity != null) {
            performClick(activity, player.getTouchCoords().getTrackData(), null);
        }
    }

    @Override
    public void onVideoError(com.zj.zjdsp.ad.assist.ZjDspAdError error) {
        listener.onRenderFail(player, error);
    }
}
