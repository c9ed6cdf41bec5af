// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: a splash ad, shown as a plain view in the given container.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import stand.ads.StandInAd;

public class GMSplashAd {

    public final Activity activity;
    public final String adUnitId;
    public GMSplashAdListener listener;
    public boolean ready;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotSplash slot, GMSplashAdLoadCallback callback) {
        StandInAd.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onSplashAdLoadFail(new AdError(40006, "广告位为空"));
                return;
            }
            ready = true;
            callback.onSplashAdLoadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        if (!ready) {
            listener.onAdShowFail(new AdError(40041, "广告未加载或已展示"));
            return;
        }
        ready = false;
        container.addView(StandInAd.view(container.getContext(), "GroMore " + adUnitId, listener::onAdClicked,
                listener::onAdDismiss), new ViewGroup.LayoutParams(-1, -1));
        listener.onAdShow();
    }

    /**
     * No price comes with the stand-in's ads.
     */
    public GMAdEcpmInfo getShowEcpm() {
        return null;
    }
}
