// Stand-in for the Sigmob ad SDK, an ad service that can't be had here: a reward video that plays in the SDK's own screen: here it plays to its end at once, grants the reward and closes.
package com.sigmob.windad.rewardVideo;

import com.sigmob.windad.WindAdError;

import java.util.HashMap;
import java.util.Map;

import stand.ads.StandInAd;

public class WindRewardVideoAd {

    public final WindRewardAdRequest request;
    public WindRewardVideoAdListener listener;
    public boolean ready;
    public Map<String, Object> winInfo;
    public Map<String, Object> lossInfo;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String id = request.placementId;
        StandInAd.post(() -> {
            if (id == null || id.isEmpty()) {
                listener.onRewardAdLoadError(new WindAdError(600100, "广告位为空"), id);
                return;
            }
            ready = true;
            listener.onRewardAdPreLoadSuccess(id);
            listener.onRewardAdLoadSuccess(id);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(HashMap<String, Object> options) {
        String id = request.placementId;
        if (!ready) {
            listener.onRewardAdPlayError(new WindAdError(600108, "广告未加载或已展示"), id);
            return;
        }
        ready = false;
        listener.onRewardAdPlayStart(id);
        listener.onRewardAdPlayEnd(id);
        listener.onRewardAdRewarded(new WindRewardInfo(true), id);
        listener.onRewardAdClosed(id);
    }

    /**
     * No price comes with the stand-in's ads.
     */
    public String getEcpm() {
        return "";
    }

    public void setBidEcpm(int ecpm) {
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        winInfo = info;
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        lossInfo = info;
    }

    public void destroy() {
        ready = false;
    }
}
