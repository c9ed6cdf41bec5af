// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: a rewarded video, shown as a plain view over the activity; it ends at once and grants the reward.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import stand.ads.StandInAd;

public class GMRewardAd {

    public final Activity activity;
    public final String adUnitId;
    public GMAdSlotRewardVideo slot;
    public GMRewardedAdListener listener;
    public boolean ready;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        this.slot = slot;
        StandInAd.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onRewardVideoLoadFail(new AdError(40006, "广告位为空"));
                return;
            }
            ready = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        if (!ready) {
            listener.onRewardedAdShowFail(new AdError(40041, "广告未加载或已展示"));
            return;
        }
        ready = false;
        StandInAd.showFullScreen(activity, "GroMore " + adUnitId, listener::onRewardClick, listener::onRewardedAdClosed);
        listener.onRewardedAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(new RewardItem(true));
    }

    /**
     * No price comes with the stand-in's ads.
     */
    public GMAdEcpmInfo getShowEcpm() {
        return null;
    }

    public void destroy() {
        ready = false;
    }
}
