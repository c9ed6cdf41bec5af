// Stand-in for the Baidu Mobads SDK, an ad service that can't be had here: a full-screen video, shown as a plain view over the activity it was made with; it plays to its end at once.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import stand.ads.StandInAd;

public class FullScreenVideoAd {

    public final Context context;
    public final String adPlaceId;
    public final FullScreenVideoAdListener listener;
    public String appSid;
    public boolean ready;
    public String winPrice;
    public String lossReason;
    public HashMap<String, Object> lossInfo;

    /**
     * useSurfaceView is ignored in this stub.
     */
    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void load() {
        StandInAd.post(() -> {
            if (adPlaceId == null || adPlaceId.isEmpty()) {
                listener.onAdFailed("广告位为空");
                return;
            }
            listener.onAdLoaded();
            ready = true;
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready || !(context instanceof Activity)) {
            listener.onAdFailed("广告未加载或已展示");
            return;
        }
        ready = false;
        StandInAd.showFullScreen((Activity) context, "Baidu " + adPlaceId, listener::onAdClick, () -> listener.onAdClose(1f));
        listener.onAdShow();
        // Reports playback complete as soon as the ad shows, with no video played; the real SDK
        // calls this when the video ends.
        listener.playCompletion();
    }

    /**
     * Always empty here, unlike the real SDK, which gives a price level.
     */
    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String price) {
        winPrice = price;
    }

    public void biddingFail(String reason) {
        lossReason = reason;
    }

    public void biddingFail(String reason, HashMap<String, Object> info) {
        lossReason = reason;
        lossInfo = info;
    }

    public interface FullScreenVideoAdListener {

        void onAdLoaded();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdShow();

        void onAdClick();

        void onAdSkip(float progress);

        void onAdClose(float progress);

        void onAdFailed(String message);
    }
}
