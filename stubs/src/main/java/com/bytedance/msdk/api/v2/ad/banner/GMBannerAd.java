// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: a banner, a plain labelled view.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import stand.ads.StandInAd;

public class GMBannerAd {

    public final Activity activity;
    public final String adUnitId;
    public GMBannerAdListener listener;
    public View bannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /**
     * The slot is ignored in this stub; the real SDK takes the banner size and other options from
     * it.
     */
    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        StandInAd.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new AdError(40006, "广告位为空"));
                return;
            }
            bannerView = StandInAd.view(activity, "GroMore " + adUnitId, () -> listener.onAdClicked(),
                    () -> listener.onAdClosed());
            bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            callback.onAdLoaded();
        });
    }

    public View getBannerView() {
        return bannerView;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * No price comes with the stand-in's ads.
     */
    public GMAdEcpmInfo getShowEcpm() {
        return null;
    }

    public void destroy() {
        bannerView = null;
    }
}
