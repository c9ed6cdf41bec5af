/*
 * Reward video container that builds no view of its own. createContent records this instance in
 * the static current slot and launches a separate screen: the H5 video page when advert.video.type
 * is 1, otherwise the reward video screen. That screen can reach the instance through getCurrent()
 * and call onShow, onReward, onVideoComplete, onClose, onShowError and the pause and resume hooks,
 * which forward to the app listener. onClose clears current only if it still points to this
 * instance, so a newer ad launched in the meantime stays registered.
 */
package com.zj.zjdsp.internal.adcontainer;

import android.app.Activity;
import android.content.Context;

import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.internal.adscreen.AdActivityLauncher;
import com.zj.zjdsp.internal.advert.Advert;
import com.zj.zjdsp.internal.click.NativeAdAdapter;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 激励/全屏视频：打开播放页（视频素材 type 为 1 时是 H5 页面），把页面的展示、奖励、点击、关闭转给监听
 */
public class RewardVideoAdView extends AdContext {
    /**
     * Only one reward video is reachable at a time; a later createContent replaces it.
     */
    public static RewardVideoAdView current;
    public final ZjDspRewardVideoAdListener listener;
    public final boolean cacheEnabled;
    /**
     * Optional receiver for the host screen's "pause" and "resume" states; while it is null, those
     * hooks do nothing.
     */
    public StateListener interstitialAd;
    public ActivityHolder activityHolder;
    public NativeAdAdapter.DownloadDialogListener downloadListener;

    public interface StateListener {
        void onState(String state);
    }

    /**
     * Pairs a weakly held Activity with parameters supplied by a subclass through getParams.
     */
    public abstract static class ActivityHolder {
        public final WeakReference<Activity> activityRef;

        public ActivityHolder(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public abstract Map<String, Object> getParams();
    }

    public RewardVideoAdView(Advert advert, WeakReference<Activity> activityRef, ZjDspRewardVideoAdListener listener, boolean cacheEnabled) {
        super(advert, activityRef);
        this.listener = listener;
        this.cacheEnabled = cacheEnabled;
    }

    public static RewardVideoAdView getCurrent() {
        return current;
    }

    @Override
    public void createContent(Activity activity) {
        current = this;
        if (advert.video.type == 1) {
            AdActivityLauncher.launchVideoAd(activity, advert);
        } else {
            // Passes the state string "resume" and a flag that is true only when debugMode is set
            // and allowClose is false.
            AdActivityLauncher.launchRewardVideo(activity, "resume", advert.policy.debugMode && !advert.policy.allowClose);
        }
    }

    public void onShow() {
        // The exposure event is sent at most once even if onShow is called again; the listener
        // call is not guarded.
        reportShow();
        listener.onRewardVideoAdShow();
    }

    public void onReward() {
        listener.onRewardVideoAdReward(advert.adId);
    }

    public void onVideoComplete() {
        listener.onRewardVideoAdComplete();
    }

    public void onClose() {
        if (current == this) {
            current = null;
        }
        listener.onRewardVideoAdClose();
    }

    public void onShowError(ZjDspAdError error) {
        listener.onRewardVideoAdError(error);
    }

    public void onActivityPause(Context context) {
        if (interstitialAd != null) {
            interstitialAd.onState("pause");
        }
    }

    public void onActivityResume(Context context) {
        if (interstitialAd != null) {
            interstitialAd.onState("resume");
        }
    }

    public void showAd(Activity activity, Map<String, Object> touch) {
        showAdInternal(activity, touch, false);
    }

    /**
     * Notifies the app first, then reports and handles the click with downloadListener, which may
     * be null.
     */
    public void showAdInternal(Activity activity, Map<String, Object> touch, boolean fromPage) {
        listener.onRewardVideoAdClick();
        performClick(activity, touch, downloadListener);
    }
}
