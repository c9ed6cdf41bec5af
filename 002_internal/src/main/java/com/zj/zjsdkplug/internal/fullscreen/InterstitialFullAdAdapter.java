/*
 * Wraps the mediation SDK's GMInterstitialFullAd as a full-screen ad, with the adapter itself
 * acting as config callback, load callback and show listener. loadAd defers the request by
 * registering for the SDK config when it is not ready yet; configLoad then repeats loadAd and
 * unregisters. Each real load resets the inherited loaded and shown flags and builds a new ad
 * object, and onInterstitialFullCached reports success to loadListener. show runs only when
 * isReady is true and sets shown after showAd. Display events are forwarded to eventCallback, and
 * the ad is destroyed on close.
 */
package com.zj.zjsdkplug.internal.fullscreen;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.zj.zjsdkplug.internal.banner.AdErrorReporter;
import com.zj.zjsdkplug.internal.banner.AdLoadErrorReporter;
import com.zj.zjsdkplug.internal.callback.AdEventCallback;
import com.zj.zjsdkplug.internal.ecpm.EcpmFormatter;
import com.zj.zjsdkplug.internal.load.AdLoadListener;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.report.AdReporter;

import java.lang.ref.WeakReference;

public class InterstitialFullAdAdapter extends AbstractFullScreenAd implements GMSettingConfigCallback,
        GMInterstitialFullAdLoadCallback, GMInterstitialFullAdListener {

    /**
     * Log tag, and with "_" appended, the prefix "-327_" for load exceptions.
     */
    public static final String INTERSTITIAL_FULL_ERROR_CODE = "-327";

    public final WeakReference<Activity> activityRef;
    public GMInterstitialFullAd ad;
    /**
     * Passed to the slot as setMuted(!soundEnabled), so false asks for a muted ad.
     */
    public final boolean soundEnabled;

    public InterstitialFullAdAdapter(Activity activity, AdLoadListener loadListener, AdEventCallback eventCallback,
            String posId, AdInfo adInfo, boolean soundEnabled) {
        super(loadListener, eventCallback, posId,adInfo);
        this.activityRef = new WeakReference<>(activity);
        this.soundEnabled = soundEnabled;
    }

    @Override
    public void configLoad() {
        // Runs only after loadAd registered for the config; loadAd is called first, so by now
        // configLoadSuccess should let it reach the request branch, and unregistering afterwards
        // stops further config events from triggering loads.
        loadAd();
        GMMediationAdSdk.unregisterConfigCallback(this);
    }

    @Override
    public void loadAd() {
        // While the config is not ready, no request is made and no listener is told anything; the
        // load resumes from configLoad.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(this);
        } else {
            if (loadListener == null) {
                return;
            }
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                // Both inherited flags are reset so state left by the previous ad does not carry
                // into this one.
                super.loaded = false;
                super.shown = false;
                try {
                    // Bid notification is turned on for every request, and muting is the inverse
                    // of soundEnabled.
                    GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                            .setMuted(!soundEnabled)
                            .setBidNotify(true)
                            .build();
                    // A new ad object is created on every load and replaces the field, so show
                    // always uses the latest request.
                    ad = new GMInterstitialFullAd(activityRef.get(), adInfo.placementId);
                    ad.loadAd(adSlot, this);
                } catch (Throwable t) {
                    Logger.error(INTERSTITIAL_FULL_ERROR_CODE, "load error", t);
                    AdLoadErrorReporter.report(t, INTERSTITIAL_FULL_ERROR_CODE + "_", loadListener, adInfo, 992002);
                }
            } else {
                loadListener.onAdLoadFailed(adInfo, 992012, "Activity\u4e3a\u7a7a\u6216Finished");
            }
        }
    }

    @Override
    public void show(Activity activity) {
        // The else branch separates the two failure cases: no ad at all reports 993003, while an
        // existing ad that is not ready reports 993004.
        if (isReady()) {
            try {
                if (activity == null) {
                    activity = activityRef.get();
                }
                if (activity != null && !activity.isFinishing()) {
                    ad.setAdInterstitialFullListener(this);
                    ad.showAd(activity);
                    // shown is set only after showAd returns without throwing.
                    super.shown = true;
                } else {
                    if (eventCallback != null) {
                        eventCallback.onAdShowFail(adInfo, 992012, "Activity\u4e3a\u7a7a\u6216Finished");
                    }
                }
            } catch (Throwable t) {
                Logger.error(INTERSTITIAL_FULL_ERROR_CODE, "show error", t);
                if (eventCallback != null) {
                    AdErrorReporter.report(t, "", eventCallback, adInfo, 993002);
                }
            }
        } else {
            if (eventCallback != null && ad == null) {
                eventCallback.onAdShowFail(adInfo, 993003, "");
            } else if (eventCallback != null) {
                eventCallback.onAdShowFail(adInfo, 993004,
                        "\u5e7f\u544a\u5df2\u5c55\u793a\u8fc7\uff0c\u8bf7\u91cd\u65b0\u8bf7\u6c42");
            }
        }
    }

    /**
     * Returns false when there is no ad, otherwise the SDK's own isReady; if that call throws, the
     * ad counts as ready, so show tries it and catches any error there.
     */
    public boolean isReady() {
        if (ad == null) {
            return false;
        }
        try {
            return ad.isReady();
        } catch (Throwable t) {
            // 无法判断时视为已就绪
            return true;
        }
    }


    @Override
    public void onInterstitialFullShow() {
        if (eventCallback != null) {
            // When the SDK provides show eCPM info, the show is reported with the network rit id,
            // the formatted eCPM and the bidding type as a string; otherwise plain onAdShow is
            // used.
            GMAdEcpmInfo showEcpm = ad.getShowEcpm();
            if (showEcpm != null) {
                eventCallback.onAdShowWithEcpm(adInfo, showEcpm.getAdNetworkRitId(),
                        EcpmFormatter.format(showEcpm), String.valueOf(showEcpm.getReqBiddingType()));
            } else {
                eventCallback.onAdShow(adInfo);
            }
        }
    }

    @Override
    public void onInterstitialFullAdLoad() {

    }

    @Override
    public void onInterstitialFullCached() {
        // Load success is reported on caching rather than in onInterstitialFullAdLoad, so the
        // listener is only told once the ad can be shown.
        if (loadListener != null) {
            loadListener.onAdLoaded(adInfo, InterstitialFullAdAdapter.this);
        }
    }

    @Override
    public void onRewardVerify(@NonNull RewardItem item) {

    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onVideoComplete() {
        if (eventCallback != null) {
            eventCallback.onAdVideoComplete(adInfo);
        }
    }

    @Override
    public void onVideoError() {
        if (eventCallback != null) {
            // A video error counts as a show failure with fixed code 993006 and an empty message.
            eventCallback.onAdShowFail(adInfo, 993006, "");
            AdReporter.report(adInfo, 4, 993006, "");
        }
    }


    @Override
    public void onInterstitialFullClick() {
        if (eventCallback != null) {
            eventCallback.onAdClick(adInfo);
        }
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onInterstitialFullClosed() {
        if (eventCallback != null) {
            // As with the other interstitial, a reward with null extras precedes close, since this
            // ad type gives no reward verification here.
            eventCallback.onAdReward(adInfo, null);
            eventCallback.onAdClose(adInfo);
        }
        if (ad != null) {
            try {
                // Releases the SDK ad after it closes; a destroy error is only logged.
                ad.destroy();
            } catch (Throwable t) {
                Logger.error(INTERSTITIAL_FULL_ERROR_CODE, "destroy error", t);
            }
        }
    }

    @Override
    public void onInterstitialFullLoadFail(@NonNull AdError adError) {
        if (loadListener != null) {
            // Unlike show failures, load failures pass the SDK's own code to the listener.
            loadListener.onAdLoadFailed(adInfo, adError.code, adError.message);
            AdReporter.report(adInfo, 4, adError.code, adError.message);
        }
    }

    @Override
    public void onInterstitialFullShowFail(@NonNull AdError adError) {
        if (eventCallback != null) {
            // The listener gets the fixed code 993006, while AdReporter receives the SDK's own
            // code.
            eventCallback.onAdShowFail(adInfo, 993006, adError.message);
            AdReporter.report(adInfo, 4, adError.code, adError.message);
        }
    }
}
