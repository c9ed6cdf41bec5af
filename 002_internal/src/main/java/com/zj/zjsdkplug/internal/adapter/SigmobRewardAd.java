/*
 * Adapts a Sigmob reward video ad to the ZJInterstitialAd contract and takes part in bidding.
 * loadAd builds a request for the placement and registers a SigmobRewardListener, which reports
 * load success or failure to the load callback. createAd moves the SDK ad into a
 * SigmobRewardWrapper and re-points the listener at it for play, click, reward and close events. A
 * reward is reported only when the SDK's reward info says so. The wrapper destroys the SDK ad on
 * close or on a show error.
 */
package com.zj.zjsdkplug.internal.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAd;
import com.zj.zjsdkplug.internal.bidding.BidResultFormatter;
import com.zj.zjsdkplug.internal.settings.AdSettings;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.report.AdReporter;
import com.zj.zjsdkplug.internal.load.callback.AdLoadCallback;
import com.zj.zjsdkplug.internal.bidding.BiddableAd;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class SigmobRewardAd extends BaseInterstitialAd implements BiddableAd<ZJInterstitialAd> {

    /**
     * Used as the log tag and as the prefix of error messages, for example
     * "--316_NullPointerException".
     */
    public static final String TAG = "--316";
    public WindRewardVideoAd ad;
    /**
     * Set only when the auction is won; getWinPrice returns it.
     */
    public int ecpm;
    public SigmobRewardAd.SigmobRewardListener listener;

    public SigmobRewardAd(AdLoadCallback<ZJInterstitialAd> reqQueue, String adapterName, AdInfo adInfo, AdSettings adParams, boolean isIndependent) {
        super(reqQueue, adapterName, adInfo, adParams, isIndependent);
    }

    @Override
    public void loadAd() {
        // With no load callback, nothing is loaded and no result is reported; unlike the Baidu
        // adapters, no activity is needed to load.
        if (loadCallback != null) {
            try {
                WindRewardAdRequest windRewardAdRequest = new WindRewardAdRequest(adInfo.placementId, "", null);
                windRewardAdRequest.setEnableKeepOn(true);
                ad = new WindRewardVideoAd(windRewardAdRequest);
                ad.setWindRewardVideoAdListener(listener = new SigmobRewardAd.SigmobRewardListener(this));
                ad.loadAd();
            } catch (Throwable throwable) {
                Logger.error(TAG, "loadAd error", throwable);
                // Any exception while building or starting the ad fails the load with 992002, with
                // the tag and the exception class name as the message.
                loadCallback.onLoadFail(this, 992002, TAG + '_' + throwable.getClass().getSimpleName());
            }
        }
    }

    @Override
    public ZJInterstitialAd createAd() {
        return new SigmobRewardWrapper(this);
    }

    @Override
    public int getEcpm() {
        try {
            if (ad != null) {
                // A missing ad gives 0, and so does an unparsable string, which is also logged.
                return Integer.parseInt(ad.getEcpm());
            }
        } catch (Throwable throwable) {
            Logger.error(TAG, "hECPM error", throwable);
        }
        return 0;
    }

    @Override
    public boolean isReady() {
        return ad != null && ad.isReady();
    }

    @Override
    public int getWinPrice() {
        return ecpm;
    }

    @Override
    public void sendBidResult(boolean win, int winnerEcpm, int ecpm, int secondEcpm, int lossReason) {
        // Once createAd has moved the ad into the wrapper, bid results are silently dropped
        // instead of throwing.
        if (ad != null) {
            try {
                if (win) {
                    this.ecpm = ecpm;
                    Map<String, Object> map = new HashMap<>();
                    map.put("AUCTION_PRICE", String.valueOf(winnerEcpm));
                    // The highest loss price is the own price minus 10, floored at 0 and stored as
                    // a number. For example, a price of 500 gives 490, and a price of 5 gives 0.
                    map.put("HIGHEST_LOSS_PRICE", Math.max(ecpm - 10, 0));
                    ad.sendWinNotificationWithInfo(map);
                    // Recorded before notifying the SDK so getWinPrice returns the winning price.
                    ad.setBidEcpm(ecpm);
                } else {
                    // On a loss, the detail map comes from the formatter, built from the loss
                    // reason and second price.
                    ad.sendLossNotificationWithInfo(BidResultFormatter.forSigmob(lossReason, secondEcpm));
                }
            } catch (Throwable throwable) {
                Logger.warn(TAG, "setBidEcpm error", throwable);
            }
        }
    }

    public static class SigmobRewardWrapper extends BaseInterstitialAd.AdEventListener {

        public SigmobRewardWrapper(SigmobRewardAd interstitialAd) {
            super(interstitialAd);
            this.ad = interstitialAd.ad;
            // The adapter gives up its SDK ad, so only the wrapper can show or destroy it.
            interstitialAd.ad = null;

            // From here on the listener forwards display events to this wrapper.
            SigmobRewardAd.SigmobRewardListener.bind(interstitialAd.listener, this);
        }

        public WindRewardVideoAd ad;

        @Override
        public void showAd(@NonNull Activity activity) {
            try {
                // The activity argument is not used; show receives null.
                ad.show(null);
            } catch (Throwable throwable) {
                Logger.error(TAG, "show error", throwable);
                onAdShowError(993002, TAG + '_' + throwable.getClass().getSimpleName());
            }
        }

        @Override
        public void onAdShowError(int code, String message) {
            // Base error handling runs first; then the SDK ad is destroyed and cleared, so isValid
            // turns false and the ad cannot be shown again.
            super.onAdShowError(code, message);
            if (ad != null) {
                try {
                    ad.destroy();
                } catch (Throwable ignored) {
                }
                ad = null;
            }
        }

        @Override
        public boolean isValid() {
            return ad != null && ad.isReady();
        }

        @Override
        public void onAdClose() {
            // Base close handling runs before the SDK ad is destroyed and cleared; destroy errors
            // are ignored.
            super.onAdClose();
            if (ad != null) {
                try {
                    ad.destroy();
                } catch (Throwable ignored) {
                }
                ad = null;
            }
        }
    }

    /**
     * Routes SDK callbacks: load results go to the owner until it is cleared, and playback events
     * go to the attached wrapper.
     */
    public static class SigmobRewardListener implements WindRewardVideoAdListener {

        public SigmobRewardAd owner;

        public SigmobRewardListener(SigmobRewardAd owner){
            this.owner = owner;
        }

        public static void bind(SigmobRewardListener l, SigmobRewardWrapper w){
            l.attach(w);
        }

        public SigmobRewardWrapper wrapper;

        public final void attach(SigmobRewardWrapper w){
            wrapper = w;
            // Clearing owner stops any later load callback from reporting a second result.
            owner = null;
        }

        @Override
        public void onRewardAdLoadSuccess(String placementId) {
            if (owner != null) {
                // loadCallback is not re-checked here because loadAd only starts a load when it is
                // non-null.
                owner.loadCallback.onLoadSuccess(owner);
                // Cleared so that success is reported once.
                owner = null;
            }
        }

        @Override
        public void onRewardAdLoadError(WindAdError windAdError, String s) {
            if (owner != null) {
                // The SDK's own error code and message go to both the load callback and the type-4
                // report, and then both links are broken.
                owner.loadCallback.onLoadFail(owner, windAdError.getErrorCode(), windAdError.getMessage());
                AdReporter.report(owner.adInfo, 4, windAdError.getErrorCode(), windAdError.getMessage());
                owner.listener = null;
                owner = null;
            }
        }

        @Override
        public void onRewardAdPreLoadSuccess(String placementId) {

        }

        @Override
        public void onRewardAdPreLoadFail(String placementId) {

        }

        @Override
        public void onRewardAdPlayStart(String placementId) {
            if (wrapper != null) {
                // The start of playback counts as the ad being shown.
                wrapper.onAdShow();
            }
        }

        @Override
        public void onRewardAdPlayEnd(String placementId) {

        }

        @Override
        public void onRewardAdPlayError(WindAdError windAdError, String s) {
            if (wrapper != null) {
                wrapper.onAdError(windAdError.getErrorCode(), windAdError.getMessage());
                // A play error is reported as a general error and as a show error. The wrapper's
                // show-error handling also destroys the SDK ad; clearing the wrapper drops any
                // later close.
                wrapper.onAdShowError(windAdError.getErrorCode(), windAdError.getMessage());
            }
            wrapper = null;
        }

        @Override
        public void onRewardAdClosed(String placementId) {
            if (wrapper != null) {
                wrapper.onAdClose();
            }
            // Cleared so that a repeated close is ignored.
            wrapper = null;
        }

        @Override
        public void onRewardAdClicked(String placementId) {
            if (wrapper != null) {
                wrapper.onAdClick();
            }
        }

        @Override
        public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String s) {
            if (wrapper != null) {
                try {
                    // A reward is reported only when the reward info confirms it; an exception
                    // while reading it means no reward.
                    if (windRewardInfo.isReward()) {
                        wrapper.onAdReward();
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
