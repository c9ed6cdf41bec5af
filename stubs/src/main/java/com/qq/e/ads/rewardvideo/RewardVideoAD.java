// Stand-in for the GDT (Tencent) ad SDK, an ad service that can't be had here: a reward video,
// shown as a plain view over the activity; it "plays" to its end at once and grants the reward.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

import stand.ads.StandInAd;

public class RewardVideoAD {

    public final Context context;
    public final String posId;
    public final RewardVideoADListener listener;
    /**
     * Stored but never read here, unlike the GDT SDK, where it decides whether the video starts
     * with sound.
     */
    public final boolean volumeOn;
    public DownloadConfirmListener downloadConfirmListener;
    public ServerSideVerificationOptions verificationOptions;
    public boolean loaded;
    public boolean shown;
    public int winPrice = -1;
    public int lossPrice = -1;
    public int lossReason = -1;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.volumeOn = volumeOn;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        verificationOptions = options;
    }

    public void loadAD() {
        StandInAd.post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onError(new AdError(4001, "广告位为空"));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        if (!isValid()) {
            listener.onError(new AdError(4014, "广告未加载或已展示"));
            return;
        }
        shown = true;
        StandInAd.showFullScreen(activity, "GDT " + posId, listener::onADClick, listener::onADClose);
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        HashMap<String, Object> reward = new HashMap<>();
        reward.put("transId", posId + "-" + System.currentTimeMillis());
        listener.onReward(reward);
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    /**
     * 0: a video reward ad.
     */
    public int getRewardAdType() {
        return 0;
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
}
