// Stand-in for the GDT (Tencent) ad SDK, an ad service that can't be had here: an interstitial
// (half-screen, or full-screen video), shown as a plain view over the activity.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

import stand.ads.StandInAd;

public class UnifiedInterstitialAD {

    public final Activity activity;
    public final String posId;
    public final UnifiedInterstitialADListener listener;
    public VideoOption videoOption;
    public UnifiedInterstitialMediaListener mediaListener;
    public ADRewardListener rewardListener;
    public DownloadConfirmListener downloadConfirmListener;
    public ServerSideVerificationOptions verificationOptions;
    public boolean fullScreen;
    public boolean loaded;
    public boolean shown;
    public View view;
    public int winPrice = -1;
    public int lossPrice = -1;
    public int lossReason = -1;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    /**
     * The duration is ignored here, unlike the GDT SDK, which uses it to cap the length of the
     * full-screen video it fetches.
     */
    public void setMaxVideoDuration(int seconds) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setRewardListener(ADRewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        verificationOptions = options;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(boolean fullScreen) {
        this.fullScreen = fullScreen;
        StandInAd.post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(4001, "广告位为空"));
                return;
            }
            loaded = true;
            listener.onADReceive();
            if (fullScreen) {
                listener.onVideoCached();
            }
            listener.onRenderSuccess();
        });
    }

    /**
     * 2: a video (the full-screen form), 1: an image.
     */
    public int getAdPatternType() {
        return fullScreen ? 2 : 1;
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public void show(Activity activity) {
        present(activity);
    }

    public void showFullScreenAD(Activity activity) {
        present(activity);
    }

    private void present(Activity activity) {
        if (!isValid()) {
            listener.onRenderFail();
            return;
        }
        shown = true;
        view = StandInAd.showFullScreen(activity, "GDT " + posId, listener::onADClicked, listener::onADClosed);
        listener.onADOpened();
        listener.onADExposure();
        // Both video callbacks fire at once, one after the other, so onVideoInit, onVideoReady,
        // onVideoPause and onVideoError never arrive here. In the GDT SDK these callbacks follow
        // actual playback.
        if (mediaListener != null) {
            mediaListener.onVideoStart();
            mediaListener.onVideoComplete();
        }
        if (rewardListener != null) {
            rewardListener.onReward(new HashMap<>());
        }
    }

    public int getECPM() {
        return -1;
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        lossPrice = price;
        lossReason = reason;
    }

    public void close() {
        destroy();
    }

    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }
}
