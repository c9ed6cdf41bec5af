/*
 * Loads a rewarded video through the mediation SDK, waiting for the SDK's configuration when it is
 * not yet loaded. loadAd either registers this object as the config callback and returns, or
 * builds the ad slot and starts loading with this object as the load callback. configLoad
 * re-enters loadAd when the configuration arrives. Success is reported once the video is cached.
 * createAdapter then moves the loaded ad into a GromoreRewardAdapter, which becomes its show
 * listener and forwards show, click, reward, completion, close and error events to the base
 * adapter.
 */
package com.zj.zjsdkplug.internal.rewarded;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;
import com.zj.zjsdkplug.internal.config.AdRequestConfig;
import com.zj.zjsdkplug.internal.ecpm.EcpmFormatter;
import com.zj.zjsdkplug.internal.load.callback.AdLoadCallback;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.report.AdReporter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Gromore激励视频广告
 */
public class GromoreRewardVideoAd extends BaseRewardAd implements GMSettingConfigCallback, GMRewardedAdLoadCallback {

    public static final String TAG = "--225";

    /**
     * Not final: it is cleared once loading starts, so a second loadAd on this object fails with
     * 992012.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Held from loadAd until createAdapter takes it and nulls this field, after which isAdValid
     * returns false.
     */
    private GMRewardAd ad;

    public GromoreRewardVideoAd(@NonNull WeakReference<Activity> ref, @NonNull AdLoadCallback<ZJRewardedAd> callback, @NonNull String adspotId, @NonNull AdInfo info, @NonNull AdRequestConfig config) {
        super(callback, adspotId, info, config);
        activityRef = ref;
    }

    @Override
    public void loadAd() {
        if (callback == null) {
            return;
        }
        // Without loaded configuration the request is deferred; configLoad calls loadAd again
        // later.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            //设置SDK初始化回调 loadConfig
            GMMediationAdSdk.registerConfigCallback(this);
            return;
        }
        if (this.activityRef == null) {
            callback.onLoadFail(this, 992012, "Activity\u4e3a\u7a7a\u6216Finished");
            return;
        }
        final Activity activity = this.activityRef.get();
        if (activity == null || activity.isFinishing()) {
            callback.onLoadFail(this, 992012, "Activity\u4e3a\u7a7a\u6216Finished");
            return;
        }
        try {
            // Stays empty unless verification is enabled and serverVersion is above 1, in which
            // case config.customData is stored under "gromoreExtra".
            Map<String, String> customData = new HashMap<>();
            if (config.serverVerify && config.serverVersion > 1) {
                customData.put("gromoreExtra", config.customData);
            }
            GMAdSlotRewardVideo adSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                    .setUserID(config.userId)
                    .setMuted(!config.volumeOn)
                    .setBidNotify(true)
                    .setCustomData(customData)
                    .build();
            ad = new GMRewardAd(activity, this.adInfo.placementId);
            //设置广告的请求回调
            ad.loadAd(adSlotRewardVideo, this);
            // The weak reference is dropped once the SDK has been given the Activity.
            this.activityRef = null;
        } catch (Throwable e) {
            Logger.error(TAG, "loadAd error", e);
            // Load exceptions become 992002, with the tag plus the exception's simple class name
            // as the message.
            callback.onLoadFail(this, 992002, TAG + "_" + e.getClass().getSimpleName());
        }
    }

    @Override
    public ZJRewardedAd createAdapter() {
        return new GromoreRewardAdapter(this);
    }

    @Override
    public boolean isAdValid() {
        return ad != null && ad.isReady();
    }

    @Override
    public void configLoad() {
        loadAd();
        //移除加载成功回调，防止再次调用loadAd
        GMMediationAdSdk.unregisterConfigCallback(this);
    }

    /**
     * Gromore激励视频广告回调包装类
     */
    private static class GromoreRewardAdapter extends BaseRewardAdapter implements GMRewardedAdListener {

        /**
         * Destroyed and nulled on close, so isValid is false afterwards and a later show throws
         * and reports 993002.
         */
        private GMRewardAd ad;

        GromoreRewardAdapter(GromoreRewardVideoAd owner) {
            super(owner);
            this.ad = owner.ad;
            owner.ad = null;
        }

        @Override
        public boolean isValid() {
            return this.ad != null && this.ad.isReady();

        }

        @Override
        public void showAd(@NonNull Activity activity) {
            try {
                // 设置激励视频广告展示监听回调
                ad.setRewardAdListener(this);
                ad.showRewardAd(activity);
            } catch (Throwable e) {
                Logger.error(TAG, "show error", e);
                onError(993002, TAG + "_" + e.getClass().getSimpleName());
            }
        }

        @Override
        public void onRewardVerify(@NonNull RewardItem rewardItem) {
            // Only verified rewards reach the caller.
            if (rewardItem.rewardVerify()) {
                onReward();
            }
        }

        @Override
        public void onRewardedAdShow() {
            // When the SDK reports the shown ad's eCPM, the show event carries its network slot
            // id, the formatted eCPM and the bidding type; otherwise a plain show event is sent.
            GMAdEcpmInfo ecpm = ad.getShowEcpm();
            if (ecpm != null) {
                onShowWithEcpm(ecpm.getAdNetworkRitId(), EcpmFormatter.format(ecpm), String.valueOf(ecpm.getReqBiddingType()));
            } else {
                onAdShow();
            }
        }

        @Override
        public void onRewardClick() {
            onAdClick();
        }

        @Override
        public void onRewardedAdShowFail(@NonNull AdError adError) {
            // The mediation code is recorded; the caller sees 993006 with the third-party code and
            // message joined by "|".
            recordError(adError.code, adError.message);
            onError(993006, adError.thirdSdkErrorCode + "|" + adError.thirdSdkErrorMessage);
        }

        @Override
        public void onRewardedAdClosed() {
            // Close is reported before the ad is destroyed.
            onAdClose();
            try {
                ad.destroy();
            } catch (Throwable ignored) {
            }
            ad = null;
        }

        @Override
        public void onVideoComplete() {
            onComplete();
        }

        @Override
        public void onVideoError() {
            recordError(993006, "onVideoError");
            onError(993006, "onVideoError");
        }

        @Override
        public void onSkippedVideo() {

        }

    }

    @Override
    public void onRewardVideoLoadFail(@NonNull AdError adError) {
        if (callback != null) {
            // The caller gets the mediation code with the third-party code and message, while the
            // report gets the mediation code and message.
            callback.onLoadFail(this, adError.code, adError.thirdSdkErrorCode + "|" + adError.thirdSdkErrorMessage);
        }
        AdReporter.report(this.adInfo, 4, adError.code, adError.message);
    }

    @Override
    public void onRewardVideoAdLoad() {
        //已有缓存回调，此处不做处理
    }

    @Override
    public void onRewardVideoCached() {
        if (callback != null) {
            callback.onLoadSuccess(this);
        }
    }
}
