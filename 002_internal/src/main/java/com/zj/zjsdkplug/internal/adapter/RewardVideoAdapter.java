/*
 * Loads and shows a rewarded video through RewardVideoAD, exposed as a ZJInterstitialAd. loadAd
 * creates a RewardVideoListener that owns the load phase: onVideoCached reports success, unless
 * adInfo.settings' reward_filter rejects the returned ad type, and onError reports failure.
 * createAd moves the ad into a RewardVideoShowAd and binds it to the same listener. The listener
 * then forwards reward, click, show, close and show-time errors to it. Bid results and eCPM are
 * read from the ad only while the adapter still holds it.
 */
package com.zj.zjsdkplug.internal.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAd;
import com.zj.zjsdkplug.internal.bidding.BiddableAd;
import com.zj.zjsdkplug.internal.bidding.BidResultFormatter;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.download.DownloadConfirmListeners;
import com.zj.zjsdkplug.internal.gdt.GdtAdHelper;
import com.zj.zjsdkplug.internal.load.callback.AdLoadCallback;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.report.AdReporter;
import com.zj.zjsdkplug.internal.settings.AdSettings;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * @note 优量汇激励视频适配器
 */
public class RewardVideoAdapter extends BaseInterstitialAd implements BiddableAd<ZJInterstitialAd> {

    public static final String LOG_TAG = "--302";
    /**
     * Set by loadAd; set back to null when createAd hands it to RewardVideoShowAd.
     */
    public RewardVideoAD rewardVideoAd;
    public RewardVideoListener listener;
    public WeakReference<Activity> activityRef;

    @Override
    public void loadAd() {
        if (loadCallback == null) {
            return;
        }
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null || activity.isFinishing()) {
            loadCallback.onLoadFail(this, 992012, "Activity为空或Finished");
            return;
        }
        try {
            listener = new RewardVideoListener(RewardVideoAdapter.this);
            // Here volumeOn is passed as is, without being inverted.
            rewardVideoAd = new RewardVideoAD(activity, adInfo.placementId, listener, adSettings.volumeOn);
            rewardVideoAd.loadAD();
        } catch (Throwable throwable) {
            Logger.error(LOG_TAG, "loadAD error", throwable);
            loadCallback.onLoadFail(this, 992002, LOG_TAG + "_" + throwable.getClass().getSimpleName());
        }
        // Runs on both the success and the caught-failure path, so later calls find no Activity.
        activityRef = null; // 解除引用
    }

    /**
     * 0 until a win is reported.
     */
    public int winPrice = 0;
    public RewardVideoAdapter(WeakReference<Activity> activity, AdLoadCallback<ZJInterstitialAd> loadCallback, String adPlacementId, AdInfo adInfo, AdSettings adSettings, boolean supportBid) {
        super(loadCallback, adPlacementId, adInfo, adSettings, supportBid);
        activityRef = activity;
    }

    @Override
    public void sendBidResult(boolean isWin, int feedBackReason, int winEcpm, int firstEcpm, int lossCode) {
        try {
            if (rewardVideoAd != null) {
                if (isWin) {
                    winPrice = winEcpm;
                    rewardVideoAd.sendWinNotification(winEcpm);
                } else {
                    rewardVideoAd.sendLossNotification(feedBackReason, BidResultFormatter.format(lossCode), "2");
                }
            }
        } catch (Throwable throwable){
            Logger.warn(LOG_TAG, "sendLossNotification error", throwable);
        }
    }

    @Override
    public int getWinPrice() {
        return winPrice;
    }

    @Override
    public int getEcpm() {
        // Falls back to 0 when no ad is held or the SDK throws.
        int ecpm = 0;
        try {
            if (rewardVideoAd != null) {
                ecpm = rewardVideoAd.getECPM();
            }
        } catch (Throwable throwable){
            Logger.error(LOG_TAG, "", throwable);
        }
        return ecpm;
    }

    @Override
    public boolean isReady() {
        return GdtAdHelper.isValid(rewardVideoAd);
    }

    @Override
    public ZJInterstitialAd createAd() {
        return new RewardVideoShowAd(this);
    }

    /**
     * Owns the ad after createAd; events reach it through RewardVideoListener rather than the ad
     * itself.
     */
    public static class RewardVideoShowAd extends AdEventListener {
        public RewardVideoAD rewardVideoAd;
        @Override
        public boolean isValid() {
            return GdtAdHelper.isValid(rewardVideoAd);
        }
        public RewardVideoShowAd(RewardVideoAdapter adapter) {
            super(adapter);
            rewardVideoAd = adapter.rewardVideoAd;
            adapter.rewardVideoAd = null; // 转移
            // Binding needs adapter.listener, which onError clears when the load fails.
            adapter.listener.setShowAd(this); // 绑定
        }

        @Override
        public void showAd(@NonNull Activity activity) {
            try {
                // If setting the confirm listener fails, the error is ignored and the ad is still
                // shown.
                if (needDownloadConfirm()) {
                    try {
                        rewardVideoAd.setDownloadConfirmListener(DownloadConfirmListeners.DEFAULT);
                    } catch (Throwable ignored) {}
                }
                rewardVideoAd.showAD(activity);
            } catch (Throwable throwable) {
                Logger.error(LOG_TAG, "showAD error", throwable);
                onAdShowError(993002, LOG_TAG + "_" + throwable.getClass().getSimpleName());
            }
            // Released after the show attempt, so isValid returns false from then on.
            rewardVideoAd = null; // 释放
        }
    }

    /**
     * One instance per load. owner is non-null until the load outcome is reported, and showAd is
     * set by createAd until the ad closes. onError uses owner to tell a load failure from a
     * show-time failure.
     */
    public static class RewardVideoListener implements RewardVideoADListener {
        public RewardVideoAdapter owner;
        public RewardVideoShowAd showAd;

        public RewardVideoListener(RewardVideoAdapter owner) {
            this.owner = owner;
        }

        public final void setShowAd(RewardVideoShowAd showAd) {
            this.showAd = showAd;
        }

        @Override
        public void onReward(Map<String, Object> map) {
            // Rewards come only from this callback; closing does not grant one.
            if (showAd != null) {
                showAd.onAdReward();
            }
        }

        @Override
        public void onADLoad() {
        }

        @Override
        public void onVideoCached() {
            if (owner != null) {
                try {
                    // reward_filter defaults to 0. Trace: 0 accepts every type, 1 rejects type 1,
                    // 2 rejects type 0, and 3 or more rejects all. For example, filter=2 with
                    // type=0 fails with 992009.
                    int filter = owner.adInfo.settings.getInt("reward_filter", 0);
                    int type = owner.rewardVideoAd.getRewardAdType();
                    // 按 reward_filter 过滤返回的广告类型
                    if (filter > 2 || (filter == 2 && type == 0) || (filter == 1 && type == 1)) {
                        owner.loadCallback.onLoadFail(owner, 992009, "返回类型不匹配");
                        AdReporter.report(owner.adInfo, 4, 992009, "");
                        Logger.info(LOG_TAG, "filter = " + filter + " && type = " + type);
                        return;
                    }
                } catch (Throwable ignore) {
                }
                // Also reached when reading the filter or the ad type throws, since that exception
                // is swallowed.
                owner.loadCallback.onLoadSuccess(owner);
                owner = null;
            }
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onADExpose() {
        }

        @Override
        public void onADClick() {
            if (showAd != null) {
                showAd.onAdClick();
            }
        }

        @Override
        public void onError(AdError adError) {
            // While loading, the error is a load failure and is reported with event type 4. After
            // the hand-off it goes to the show wrapper as both an ad error and a show error.
            if (owner != null) {
                owner.loadCallback.onLoadFail(owner, adError.getErrorCode(), adError.getErrorMsg());
                AdReporter.report(owner.adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
                owner.listener = null; // 消息通道：解除引用
                owner = null;
            } else if (showAd != null) {
                showAd.onAdError(adError.getErrorCode(), adError.getErrorMsg());
                showAd.onAdShowError(adError.getErrorCode(), adError.getErrorMsg()); // 消息通道：错误
            }
        }

        @Override
        public void onADShow() {
            if (showAd != null) {
                showAd.onAdShow();
            }
        }

        @Override
        public void onADClose() {
            if (showAd != null) {
                showAd.onAdClose(); // 消息通道：广告关闭
            }
            // Cleared even when already null, so no later event reaches a closed ad.
            showAd = null; // 释放
        }
    }
}
