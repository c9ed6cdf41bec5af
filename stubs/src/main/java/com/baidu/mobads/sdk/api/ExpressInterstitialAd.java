// Stand-in for the Baidu Mobads SDK, an ad service that can't be had here: an interstitial, shown as a plain view over the activity it was made with.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import stand.ads.StandInAd;

public class ExpressInterstitialAd {

    public final Context context;
    public final String adPlaceId;
    public String appSid;
    public boolean dialogFrame;
    public ExpressInterstitialListener listener;
    public boolean ready;
    public View view;
    public String winPrice;
    public String lossReason;
    public HashMap<String, Object> lossInfo;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void setDialogFrame(boolean dialogFrame) {
        this.dialogFrame = dialogFrame;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Succeeds for any non-empty place id, with no request, through StandInAd.post. The real SDK
     * fetches the ad from its service and can fail with onNoAd.
     */
    public void load() {
        StandInAd.post(() -> {
            if (adPlaceId == null || adPlaceId.isEmpty()) {
                listener.onNoAd(1040001, "广告位为空");
                return;
            }
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready || !(context instanceof Activity)) {
            listener.onADExposureFailed();
            return;
        }
        ready = false;
        view = StandInAd.showFullScreen((Activity) context, "Baidu " + adPlaceId, listener::onAdClick, listener::onAdClose);
        listener.onADExposed();
    }

    /**
     * Always empty here; the real SDK gives the loaded ad's price level.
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

    public void destroy() {
        ready = false;
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
