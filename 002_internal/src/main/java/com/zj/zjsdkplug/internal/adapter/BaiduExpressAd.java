/*
 * Adapts a Baidu express interstitial ad to the ZJInterstitialAd contract and takes part in
 * bidding. loadAd builds the SDK ad from the current activity and placement settings, then
 * registers a BaiduExpressListener that reports load success or failure to the adapter's load
 * callback. Once the ad is loaded, createAd moves the SDK ad into a BaiduExpressWrapper and clears
 * the adapter's field. It also re-points the listener, so later exposure, click and close events
 * go to the wrapper. Bid results reach the SDK only before createAd runs; afterwards the adapter's
 * ad is null, and the resulting exception is caught and logged.
 */
package com.zj.zjsdkplug.internal.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAd;
import com.zj.zjdsp.internal.util.ActivityTracker;
import com.zj.zjsdkplug.internal.bidding.BidResultFormatter;
import com.zj.zjsdkplug.internal.settings.AdSettings;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.report.AdReporter;
import com.zj.zjsdkplug.internal.load.callback.AdLoadCallback;
import com.zj.zjsdkplug.internal.bidding.BiddableAd;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.HashMap;

public class BaiduExpressAd extends BaseInterstitialAd implements BiddableAd<ZJInterstitialAd> {

    /**
     * Used as the log tag and as the prefix of error messages, giving for example
     * "--308_NullPointerException".
     */
    public static final String TAG = "--308";
    public ExpressInterstitialAd ad;
    /**
     * Stays 0 until sendBidResult records a winning price.
     */
    public int ecpm;
    /**
     * Kept so that createAd can hand it to the wrapper; the listener sets it to null itself after
     * a load failure.
     */
    public BaiduExpressListener listener;

    public BaiduExpressAd(AdLoadCallback<ZJInterstitialAd> reqQueue, String adapterName, AdInfo adInfo, AdSettings adParams, boolean isIndependent) {
        super(reqQueue, adapterName, adInfo, adParams, isIndependent);
    }

    @Override
    public void loadAd() {
        // With no load callback, nothing is loaded and no result is reported.
        if (loadCallback != null) {
            Context context = ActivityTracker.getInstance().getCurrentActivity();
            // Without a foreground activity the load fails at once with 992012, and the SDK is
            // never touched.
            if (context == null) {
                loadCallback.onLoadFail(this, 992012, "Activity\u4e3a\u7a7a\u6216Finished");
            } else {
                try {
                    ad = new ExpressInterstitialAd(context, adInfo.placementId);
                    // The app sid is overridden only when init_switch is 1 and the configured
                    // value is non-empty.
                    if (adInfo.settings.getInt("init_switch") == 1) {
                        String s = adInfo.settings.getString("app_sid");
                        if (StringUtils.isNotEmpty(s)) {
                            ad.setAppSid(s);
                        }
                    }
                    if (adInfo.settings.isDialogFrame()) {
                        // This has its own try, so a throwing setDialogFrame call skips only this
                        // option and not the whole load.
                        try {
                            ad.setDialogFrame(true);
                        } catch (Throwable ignored) {
                        }
                    }
                    // The listener is registered before load() so that every load callback reaches
                    // this adapter.
                    ad.setLoadListener(listener = new BaiduExpressListener(this));
                    ad.load();
                } catch (Throwable throwable) {
                    Logger.error(TAG, "load error", throwable);
                    // Any exception while building or starting the ad fails the load with 992002,
                    // with the tag and the exception class name as the message.
                    loadCallback.onLoadFail(this, 992002, TAG + '_' + throwable.getClass().getSimpleName());
                }
            }
        }
    }

    @Override
    public ZJInterstitialAd createAd() {
        return new BaiduExpressWrapper(this);
    }

    @Override
    public int getEcpm() {
        try {
            if (ad != null) {
                // The SDK returns its eCPM level as a string; a missing ad gives 0, and so does an
                // unparsable value, which is also logged.
                return Integer.parseInt(ad.getECPMLevel());
            }
        } catch (Throwable throwable) {
            Logger.error(TAG, "hECPM error", throwable);
        }
        return 0;
    }

    @Override
    public boolean isReady() {
        // Turns false once createAd has moved the SDK ad into the wrapper.
        return ad != null && ad.isReady();
    }

    @Override
    public int getWinPrice() {
        // 0 until a won auction records the price in sendBidResult.
        return ecpm;
    }

    @Override
    public void sendBidResult(boolean win, int winnerEcpm, int ecpm, int secondEcpm, int lossReason) {
        try {
            if (win) {
                // Stored first, so getWinPrice returns this price even if the SDK notification
                // throws.
                this.ecpm = ecpm;
                ad.biddingSuccess(String.valueOf(ecpm));
            } else {
                // The formatter's pair supplies the loss value as its first element and, as its
                // second, an optional map of details for the SDK.
                Pair loss = BidResultFormatter.forBaidu(lossReason, secondEcpm, winnerEcpm);
                // When a detail map exists, the two-argument biddingFail is tried first and
                // returns on success. If it throws, the code falls through to the one-argument
                // form.
                if (loss.second != null) {
                    try {
                        ad.biddingFail(String.valueOf(loss.first), (HashMap) loss.second);
                        return;
                    } catch (Throwable ignored) {
                    }
                }
                // 失败
                ad.biddingFail(String.valueOf(loss.first));
            }
        } catch (Throwable throwable) {
            Logger.warn(TAG, "biddingSuccess error", throwable);
        }
    }

    /**
     * The caller-facing ad: after construction it alone holds the SDK ad and receives display
     * events from the listener.
     */
    public static class BaiduExpressWrapper extends BaseInterstitialAd.AdEventListener {

        public BaiduExpressWrapper(BaiduExpressAd ad) {
            super(ad);
            this.ad = ad.ad;
            // Clearing the adapter's field leaves one owner of the SDK ad, so the adapter's
            // isReady and getEcpm now return false and 0.
            ad.ad = null;

            // Switches the listener from reporting load results to forwarding display events to
            // this wrapper.
            BaiduExpressListener.bind(ad.listener, this);
        }

        public ExpressInterstitialAd ad;

        @Override
        public void showAd(@NonNull Activity activity) {
            try {
                ad.show();
            } catch (Throwable throwable) {
                Logger.error(TAG, "show error", throwable);
                // A throwing show() is reported as show error 993002 instead of propagating to the
                // caller.
                onAdShowError(993002, TAG + '_' + throwable.getClass().getSimpleName());
            }
        }

        @Override
        public boolean isValid() {
            return ad != null && ad.isReady();
        }

        @Override
        public void onAdClose() {
            // Destroy errors are ignored, and ad is set to null so a second close does not destroy
            // again and isValid turns false; the base close handling runs afterwards.
            if (ad != null) {
                try {
                    ad.destroy();
                } catch (Throwable throwable) {
                }
                ad = null;
            }
            super.onAdClose();
        }
    }

    /**
     * Routes SDK callbacks: while owner is set, load results go to the owner's load callback;
     * after attach, display events go to the wrapper.
     */
    public static class BaiduExpressListener implements ExpressInterstitialListener {

        public BaiduExpressAd owner;

        public BaiduExpressListener(BaiduExpressAd owner){
            this.owner = owner;
        }

        public static void bind(BaiduExpressListener l, BaiduExpressWrapper w){
            l.attach(w);
        }

        public BaiduExpressWrapper wrapper;
        public final void attach(BaiduExpressWrapper wrapper) {
            this.wrapper = wrapper;
            // Clearing owner stops any later load callback from reporting a second result.
            owner = null;
        }

        @Override
        public void onNoAd(int errorCode, String message) {
            onAdFailed(errorCode, message);
        }

        @Override
        public void onAdCacheSuccess() {
            // Success is reported at most once, because owner is cleared afterwards; if the load
            // callback is null, owner is kept.
            if (owner != null) {
                AdLoadCallback<ZJInterstitialAd> reqQueue = owner.loadCallback;
                if (reqQueue != null) {
                    reqQueue.onLoadSuccess(owner);
                    owner = null;
                }
            }
        }

        @Override
        public void onAdCacheFailed() {
            if (owner != null) {
                if (owner.loadCallback != null) {
                    // A cache failure is reported through the common failure path with the fixed
                    // code 12306.
                    onAdFailed(12306, "onAdCacheFailed");
                }
            }
        }

        @Override
        public void onVideoDownloadSuccess() {

        }

        @Override
        public void onVideoDownloadFailed() {

        }

        /**
         * Reports the failure, sends a type-4 report, and breaks the link between adapter and
         * listener in both directions. It does nothing once owner is null, that is after success,
         * an earlier failure or attach.
         */
        public void onAdFailed(int errorCode, String message) {
            if (owner != null) {
                AdLoadCallback<ZJInterstitialAd> reqQueue = owner.loadCallback;
                if (reqQueue != null) {
                    reqQueue.onLoadFail(owner, errorCode, message);
                    AdReporter.report(owner.adInfo, 4, errorCode, message);
                    owner.listener = null;
                    owner = null;
                }
            }
        }

        @Override
        public void onADExposureFailed() {
            if (wrapper != null) {
                // An exposure failure is reported both as a general ad error and as show error
                // 993006.
                wrapper.onAdError(12306, "onADExposureFailed");
                wrapper.onAdShowError(993006, "onADExposureFailed");
            }
        }

        @Override
        public void onADExposed() {
            if (wrapper != null) {
                wrapper.onAdShow();
            }
        }

        @Override
        public void onAdClick() {
            if (wrapper != null) {
                wrapper.onAdClick();
            }
        }

        @Override
        public void onADLoaded() {
            if (owner != null && owner.loadCallback != null) {
                // without onAdCacheSuccess in the SDK, loading counts as success here
                boolean hasOnCacheSuccess = true;
                try {
                    // When the interface declares onAdCacheSuccess, nothing is reported here, and
                    // success is left to that callback so it is signalled once.
                    ExpressInterstitialListener.class.getMethod("onAdCacheSuccess");
                } catch (Throwable throwable) {
                    hasOnCacheSuccess = false;
                }
                if (!hasOnCacheSuccess) {
                    owner.loadCallback.onLoadSuccess(owner);
                    owner = null;
                }
            }
        }

        @Override
        public void onLpClosed() {

        }

        @Override
        public void onAdClose() {
            if (wrapper != null) {
                // Every close with an attached wrapper reports a reward before the close itself.
                wrapper.onAdReward();
                wrapper.onAdClose();
            }
            // Cleared so that later callbacks for this ad are ignored.
            wrapper = null;
        }
    }
}
