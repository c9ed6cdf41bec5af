/*
 * Adapts one loaded splash ad to the app's ZJSplashAd interface and passes its events on. Each
 * event handled here is either reported through AdReporter for the ad's AdInfo, passed to the
 * ZjInterstitialAdListener the app sets, or both. Shows are reported even when no listener is set.
 * Clicks, closes and show errors are dropped until setInteractionListener has been called.
 */
package com.zj.zjsdkplug.internal.splash;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.api.v2.splash.ZJSplashAd;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.report.AdReporter;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * A loaded splash ad: reports what it does and hands it to the app's listener.
 */
public abstract class SplashEventListener implements ZJSplashAd {

    public final AdInfo adInfo;
    public ZjInterstitialAdListener listener;

    /**
     * Only the AdInfo is kept from the BaseSplashAd. The listener starts as null.
     */
    public SplashEventListener(BaseSplashAd splashAd) {
        this.adInfo = splashAd.adInfo;
    }

    @Override
    public void setInteractionListener(ZjInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void onAdShow() {
        notifyShow();
    }

    /**
     * Also counts as a show, so a caller that uses both this and onAdShow reaches notifyShow
     * twice.
     */
    public void reportEcpm(String ritId, int ecpm, String biddingType) {
        Logger.log("SplashAd", ritId + " ecpm " + ecpm + " " + biddingType);
        notifyShow();
    }

    private void notifyShow() {
        AdReporter.report(adInfo, 2);
        if (listener != null) {
            listener.onZjAdShow();
        }
    }

    public void onAdClick() {
        if (listener != null) {
            listener.onZjAdClicked();
        }
    }

    /**
     * Only logs; the app's listener hears nothing on finish.
     */
    public void onAdFinish() {
        Logger.log("SplashAd", "finish " + adInfo);
    }

    public void onAdClose() {
        if (listener != null) {
            listener.onZjAdClosed();
        }
    }

    public void onAdShowError(int code, String msg) {
        if (listener != null) {
            listener.onZjAdError(new ZjAdError(code, msg));
        }
    }

    public void reportAdError(int code, String msg) {
        AdReporter.report(adInfo, 4, code, msg);
    }

    public boolean needsDownloadConfirm() {
        // Needs adInfo and its settings to be non-null.
        return adInfo.settings.isDownloadConfirm();
    }
}
