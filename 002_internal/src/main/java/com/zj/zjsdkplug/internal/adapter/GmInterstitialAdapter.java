/*
 * Loads and shows a full-screen interstitial through the GMMediationAdSdk mediation layer. loadAd
 * either waits for the mediation config by registering this adapter as the config callback, or
 * builds a GMInterstitialFullAd on the held Activity and loads it with this adapter as the load
 * callback. The cached event reports success to loadCallback. createAd then moves the loaded ad
 * into a GmInterstitialFullShowAd, which becomes the ad's listener at show time and forwards show,
 * click, close and error events. Because the hand-off nulls the adapter's field, createAd must
 * follow a successful load, and isReady is false afterwards.
 */
package com.zj.zjsdkplug.internal.adapter;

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
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAd;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.ecpm.EcpmFormatter;
import com.zj.zjsdkplug.internal.load.callback.AdLoadCallback;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.report.AdReporter;
import com.zj.zjsdkplug.internal.settings.AdSettings;

import java.lang.ref.WeakReference;

/**
 * @note 穿山甲全屏
 */
public class GmInterstitialAdapter extends BaseInterstitialAd implements GMInterstitialFullAdLoadCallback, GMSettingConfigCallback {
    public static final String LOG_TAG = "--327";
    /**
     * Set by loadAd; set back to null when createAd moves the ad to the show wrapper.
     */
    public GMInterstitialFullAd interstitialFullAd;
    /**
     * Held weakly, so the Activity can be collected while the adapter waits for the config or the
     * load.
     */
    public WeakReference<Activity> activityRef;
    @Override
    public void loadAd() {
        // With no callback there is nobody to report the result to, so no load is started.
        if (loadCallback == null) {
            return;
        }
        // Until the mediation config is loaded, the request is deferred; configLoad calls loadAd
        // again once the config arrives.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(this);
        } else {
            Activity activity = activityRef == null ? null : activityRef.get();
            if (activity == null || activity.isFinishing()) {
                loadCallback.onLoadFail(this, 992012, "Activity为空或Finished");
                return ;
            }
            try {
                boolean volumeValue = adSettings.volumeOn;
                // Muting is the inverse of adSettings.volumeOn, so volumeOn=false gives a muted
                // slot.
                GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder().setMuted(!volumeValue).setBidNotify(true).build();
                interstitialFullAd = new GMInterstitialFullAd(activity, adInfo.placementId);
                interstitialFullAd.loadAd(adSlot, this);
            } catch (Throwable throwable) {
                Logger.error(LOG_TAG, "loadAd error", throwable);
                // The message is the tag joined to the exception's simple class name, e.g.
                // "--327_NullPointerException".
                loadCallback.onLoadFail(this, 992002, LOG_TAG + "_" + throwable.getClass().getSimpleName());
                return;
            }
            // Reached only after a load request was issued; both failure paths return earlier and
            // keep the reference.
            activityRef = null; // 解除引用
        }
    }
    @Override
    public void configLoad() {
        loadAd();
        // The callback is unregistered after the deferred load has been started, so this adapter
        // stops receiving config notifications.
        GMMediationAdSdk.unregisterConfigCallback(GmInterstitialAdapter.this); // 注销配置回调
    }
    public GmInterstitialAdapter(WeakReference<Activity> activity, AdLoadCallback<ZJInterstitialAd> loadCallback, String adPlacementId, AdInfo adInfo, AdSettings adSettings, boolean supportBid) {
        super(loadCallback, adPlacementId, adInfo, adSettings, supportBid);
        activityRef = activity;
    }

    @Override
    public ZJInterstitialAd createAd() {
        // Takes ownership of the loaded ad; after this the adapter no longer holds it.
        return new GmInterstitialFullShowAd(this);
    }

    @Override
    public boolean isReady() {
        return interstitialFullAd != null && interstitialFullAd.isReady();
    }

    public static class GmInterstitialFullShowAd extends AdEventListener implements GMInterstitialFullAdListener {
        public GMInterstitialFullAd interstitialFullAd;

        public GmInterstitialFullShowAd(GmInterstitialAdapter adapter) {
            super(adapter);
            interstitialFullAd = adapter.interstitialFullAd;
            // Leaves the show wrapper as the only holder of the ad, so the adapter's isReady now
            // returns false.
            adapter.interstitialFullAd = null; // 转移
        }

        @Override
        public void showAd(@NonNull Activity activity) {
            try {
                // The listener is attached right before showing, so every display event lands in
                // this wrapper.
                interstitialFullAd.setAdInterstitialFullListener(this);
                interstitialFullAd.showAd(activity);
            } catch (Throwable throwable) {
                Logger.error(LOG_TAG, "show error", throwable);
                onAdShowError(993002, LOG_TAG + "_" + throwable.getClass().getSimpleName());
            }
        }

        @Override
        public boolean isValid() {
            return interstitialFullAd != null && interstitialFullAd.isReady();
        }

        @Override
        public void onInterstitialFullShow() {
            // When no show eCPM is available, only the plain show event is sent, without network
            // id, price or bidding type.
            GMAdEcpmInfo ecpmInfo = interstitialFullAd.getShowEcpm();
            if (ecpmInfo != null) {
                notifyAdShow(ecpmInfo.getAdNetworkRitId(), EcpmFormatter.format(ecpmInfo), String.valueOf(ecpmInfo.getReqBiddingType()));
            } else {
                onAdShow(); // 消息通道
            }
        }

        @Override
        public void onInterstitialFullShowFail(@NonNull AdError adError) {
            onAdError(adError.code, adError.message);
            // onAdError gets the mediation code and message; onAdShowError gets 993006 and the
            // third-party code and message joined by "|".
            onAdShowError(993006, adError.thirdSdkErrorCode + "|" + adError.thirdSdkErrorMessage);
        }

        @Override
        public void onInterstitialFullClick() {
            onAdClick(); // 消息通道
        }

        @Override
        public void onInterstitialFullClosed() {
            // Closing counts as a reward and then a close, in that order. The ad is then destroyed
            // and dropped, so isValid turns false.
            onAdReward(); // 消息通道
            onAdClose(); // 消息通道
            try {
                interstitialFullAd.destroy();
            } catch (Throwable ignored) { }
            interstitialFullAd = null;
        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdLeftApplication() {

        }

        @Override
        public void onRewardVerify(@NonNull RewardItem rewardItem) {

        }

        @Override
        public void onSkippedVideo() {

        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onVideoError() {
            // Video errors are reported the same way as a show failure, with 993006 as both codes.
            onAdError(993006, "onVideoError");
            onAdShowError(993006, "onVideoError");
        }
    }

    // 缓存完成即回调加载成功
    @Override
    public void onInterstitialFullCached() {
        if (loadCallback != null) {
            loadCallback.onLoadSuccess(this);
        }
    }

    // 加载失败时回调
    @Override
    public void onInterstitialFullLoadFail(@NonNull AdError adError) {
        if (loadCallback != null) {
            // The caller receives the third-party detail; the report uses the mediation code and
            // message with event type 4.
            loadCallback.onLoadFail(this, adError.code, adError.thirdSdkErrorCode + "|" + adError.thirdSdkErrorMessage);
        }
        AdReporter.report(adInfo, 4, adError.code, adError.message);
    }

    @Override
    public void onInterstitialFullAdLoad() {

    }
}
