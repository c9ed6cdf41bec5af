/*
 * Adapts a Baidu full-screen video ad to the ZJInterstitialAd contract and takes part in bidding.
 * The listener is passed to the SDK constructor and reports a successful load only when the video
 * download succeeds. Download failure is reported as a failed load. createAd moves the SDK ad into
 * a BaiduFullScreenWrapper and re-points the listener at it for show, click and close events. The
 * wrapper drops its SDK reference right after the first show attempt and never destroys the ad.
 */
package com.zj.zjsdkplug.internal.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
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

public class BaiduFullScreenAd extends BaseInterstitialAd implements BiddableAd<ZJInterstitialAd> {

    /**
     * Used as the log tag and as the prefix of error messages, for example
     * "--309_IllegalStateException".
     */
    public static final String TAG = "--309";
    public FullScreenVideoAd ad;
    /**
     * Stays 0 until sendBidResult records a winning price.
     */
    public int ecpm;
    public BaiduFullScreenListener listener;

    public BaiduFullScreenAd(AdLoadCallback<ZJInterstitialAd> reqQueue, String adapterName, AdInfo adInfo, AdSettings adParams, boolean isIndependent) {
        super(reqQueue, adapterName, adInfo, adParams, isIndependent);
    }

    @Override
    public void loadAd() {
        // With no load callback, nothing is loaded and no result is reported.
        if (loadCallback != null) {
            Context context = ActivityTracker.getInstance().getCurrentActivity();
            // Without a foreground activity the load fails at once with 992012.
            if (context == null) {
                loadCallback.onLoadFail(this, 992012, "Activity\u4e3a\u7a7a\u6216Finished");
            } else {
                try {
                    // The listener is assigned to the field within the constructor call, so it
                    // exists before any callback can arrive.
                    ad = new FullScreenVideoAd(context, adInfo.placementId, listener = new BaiduFullScreenListener(this), false);
                    // The app sid is overridden only when init_switch is 1 and the value is
                    // non-empty.
                    if (adInfo.settings.getInt("init_switch") == 1) {
                        String s = adInfo.settings.getString("app_sid");
                        if (StringUtils.isNotEmpty(s)) {
                            ad.setAppSid(s);
                        }
                    }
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
        return new BaiduFullScreenWrapper(this);
    }

    @Override
    public int getEcpm() {
        try {
            if (ad != null) {
                // A missing ad gives 0, and so does an unparsable string, which is also logged.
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
                // Stored first, so getWinPrice returns it even if the SDK call throws.
                this.ecpm = ecpm;
                ad.biddingSuccess(String.valueOf(ecpm));
            } else {
                Pair loss = BidResultFormatter.forBaidu(lossReason, secondEcpm, winnerEcpm);
                // With a detail map, the two-argument biddingFail is tried first and returns on
                // success; otherwise the one-argument form runs.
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

    public static class BaiduFullScreenWrapper extends BaseInterstitialAd.AdEventListener {

        public BaiduFullScreenWrapper(BaiduFullScreenAd ad) {
            super(ad);
            this.ad = ad.ad;
            // The adapter gives up its SDK ad, so only the wrapper can show it.
            ad.ad = null;

            // From here on the listener forwards display events to this wrapper instead of
            // reporting load results.
            BaiduFullScreenListener.bind(ad.listener, this);
        }

        public FullScreenVideoAd ad;

        @Override
        public void showAd(@NonNull Activity activity) {
            try {
                ad.show();
            } catch (Throwable throwable) {
                Logger.error(TAG, "show error", throwable);
                onAdShowError(993002, TAG + '_' + throwable.getClass().getSimpleName());
            }
            // Cleared whether or not show threw, so each wrapper shows at most once and isValid is
            // false afterwards.
            ad = null;
        }

        @Override
        public boolean isValid() {
            return ad != null && ad.isReady();
        }
    }

    public static class BaiduFullScreenListener implements FullScreenVideoAd.FullScreenVideoAdListener {

        public BaiduFullScreenAd owner;

        public BaiduFullScreenListener(BaiduFullScreenAd rewardAd){
            this.owner = rewardAd;
        }

        public static void bind(BaiduFullScreenListener l, BaiduFullScreenWrapper w){
            l.attach(w);
        }

        public BaiduFullScreenWrapper wrapper;
        /**
         * Clearing owner ends load reporting for this listener.
         */
        public final void attach(BaiduFullScreenWrapper wrapper) {
            this.wrapper = wrapper;
            owner = null;
        }

        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onVideoDownloadSuccess() {
            // Requires owner to still be set, meaning no earlier result or attach; it is then
            // cleared so success is reported once.
            owner.loadCallback.onLoadSuccess(owner);
            owner = null;
        }

        @Override
        public void onVideoDownloadFailed() {
            // A download failure fails the load with the fixed code 12306.
            onAdFailed("onVideoDownloadFailed");
        }

        @Override
        public void playCompletion() {

        }

        @Override
        public void onAdShow() {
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
        public void onAdSkip(float v) {

        }

        @Override
        public void onAdClose(float v) {
            if (wrapper != null) {
                // Every close with an attached wrapper reports a reward before the close, whatever
                // the playback progress in v.
                wrapper.onAdReward();
                wrapper.onAdClose();
            }
            wrapper = null;
        }

        /**
         * The load callback is not re-checked, because loadAd creates this listener only when the
         * callback is non-null. The adapter-listener links are broken in both directions after
         * reporting.
         */
        public void onAdFailed(String message) {
            if (owner != null) {
                owner.loadCallback.onLoadFail(owner, 12306, message);
                AdReporter.report(owner.adInfo, 4, 12306, message);
                owner.listener = null;
                owner = null;
            }
        }
    }
}
