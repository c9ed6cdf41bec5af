// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: an interstitial, shown as a plain view over the activity; its video ends at once and grants the reward.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import stand.ads.StandInAd;

public class GMInterstitialFullAd {

    public final Activity activity;
    public final String adUnitId;
    public GMInterstitialFullAdListener listener;
    public boolean ready;
    public View view;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /**
     * The slot is ignored in this stub; the real SDK reads its options, such as muting, for the
     * request.
     */
    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        StandInAd.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onInterstitialFullLoadFail(new AdError(40006, "广告位为空"));
                return;
            }
            ready = true;
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!ready) {
            listener.onInterstitialFullShowFail(new AdError(40041, "广告未加载或已展示"));
            return;
        }
        ready = false;
        view = StandInAd.showFullScreen(activity, "GroMore " + adUnitId, listener::onInterstitialFullClick,
                listener::onInterstitialFullClosed);
        listener.onInterstitialFullShow();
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
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
