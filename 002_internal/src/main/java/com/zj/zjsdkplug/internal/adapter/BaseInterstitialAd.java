/*
 * Base for one network's interstitial ad. A subclass loads through loadAd() and reports to
 * loadCallback, and createAd() then yields the ZJInterstitialAd the app shows. Its AdEventListener
 * subclass turns network events into reports and calls on the app's listener.
 */
package com.zj.zjsdkplug.internal.adapter;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjAdRewardListener;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAd;
import com.zj.zjsdkplug.internal.load.callback.AdLoadCallback;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.report.AdReporter;
import com.zj.zjsdkplug.internal.settings.AdSettings;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * Loads one network's interstitial ad for a slot; once loaded, createAd() makes the ad to show.
 */
public abstract class BaseInterstitialAd {

    public AdLoadCallback<ZJInterstitialAd> loadCallback;
    public final String placementId;
    public final AdInfo adInfo;
    public final AdSettings adSettings;
    public final boolean supportBid;

    public BaseInterstitialAd(AdLoadCallback<ZJInterstitialAd> loadCallback, String placementId, AdInfo adInfo, AdSettings adSettings, boolean supportBid) {
        this.loadCallback = loadCallback;
        this.placementId = placementId;
        this.adInfo = adInfo;
        this.adSettings = adSettings;
        this.supportBid = supportBid;
    }

    public abstract void loadAd();

    /**
     * Called after a successful load to obtain the ad the app will show.
     */
    public abstract ZJInterstitialAd createAd();

    public abstract boolean isReady();

    /**
     * A loaded interstitial: reports what it does and hands it to the app's listener, which
     * receives the reward when it is also a ZjAdRewardListener and no reward listener is set.
     */
    public abstract static class AdEventListener implements ZJInterstitialAd {

        public final AdInfo adInfo;
        public ZjInterstitialAdListener listener;
        public ZjAdRewardListener rewardListener;

        /**
         * Only the slot info is taken from the loaded ad; the listeners stay null until set.
         */
        public AdEventListener(BaseInterstitialAd ad) {
            this.adInfo = ad.adInfo;
        }

        @Override
        public void setInteractionListener(ZjInterstitialAdListener listener) {
            this.listener = listener;
        }

        public void onAdShow() {
            notifyShow();
        }

        /**
         * Logs the bid details, then takes the same path as onAdShow().
         */
        public void notifyAdShow(String ritId, int ecpm, String biddingType) {
            Logger.log("InterstitialAd", ritId + " ecpm " + ecpm + " " + biddingType);
            notifyShow();
        }

        /**
         * The show is reported with code 2 even when no listener is set. Otherwise, events
         * arriving before setInteractionListener are dropped.
         */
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

        public void onAdReward() {
            AdReporter.report(adInfo, 3);
            // A set rewardListener takes precedence. Otherwise the interaction listener gets the
            // reward only if it implements ZjAdRewardListener, and a null listener receives
            // nothing.
            if (rewardListener != null) {
                rewardListener.onZjAdReward();
            } else if (listener instanceof ZjAdRewardListener) {
                ((ZjAdRewardListener) listener).onZjAdReward();
            }
        }

        public void onAdClose() {
            if (listener != null) {
                listener.onZjAdClosed();
            }
        }

        /**
         * Show errors reach the listener but are not reported. onAdError below does the reverse:
         * it reports with code 4 and does not tell the listener.
         */
        public void onAdShowError(int code, String msg) {
            if (listener != null) {
                listener.onZjAdError(new ZjAdError(code, msg));
            }
        }

        public void onAdError(int code, String msg) {
            AdReporter.report(adInfo, 4, code, msg);
        }

        public boolean needDownloadConfirm() {
            // The answer comes from the slot's settings, not from the network.
            return adInfo.settings.isDownloadConfirm();
        }
    }
}
