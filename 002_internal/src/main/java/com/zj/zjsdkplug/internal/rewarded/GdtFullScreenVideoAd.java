/*
 * Loads a full-screen interstitial video from the SDK as a rewarded ad and hands it to the caller
 * through an adapter once it renders. loadAd builds the SDK ad with a GdtFullScreenListener. That
 * listener reports load success or failure to the callback. After success, createAdapter moves the
 * SDK ad out of this object into a GdtFullScreenAdapter and registers that adapter with the same
 * listener, which then forwards show, click, reward and close events to it. Bidding calls
 * (sendBidResult, getEcpm, isAdValid) act on the ad only while this object still holds it, that
 * is, before createAdapter.
 */
package com.zj.zjsdkplug.internal.rewarded;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;
import com.zj.zjsdkplug.internal.bidding.BiddableAd;
import com.zj.zjsdkplug.internal.bidding.BidResultFormatter;
import com.zj.zjsdkplug.internal.config.AdRequestConfig;
import com.zj.zjsdkplug.internal.download.DownloadConfirmListeners;
import com.zj.zjsdkplug.internal.gdt.GdtAdHelper;
import com.zj.zjsdkplug.internal.load.callback.AdLoadCallback;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.report.AdReporter;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 广点通激励全屏视频广告
 */
public class GdtFullScreenVideoAd extends BaseRewardAd implements BiddableAd<ZJRewardedAd> {

    public static final String TAG = "--201";

    /**
     * Held weakly so a pending load does not keep the Activity alive; loadAd fails with 992012
     * when it is gone or finishing.
     */
    private final WeakReference<Activity> activityRef;

    /**
     * Owned here only from loadAd until createAdapter, which takes it and sets this field to null.
     */
    protected UnifiedInterstitialAD ad;

    /**
     * Kept after load success because createAdapter registers the adapter through it; nulled on a
     * load failure reported by onNoAD or onRenderFail.
     */
    private GdtFullScreenListener listener;

    /**
     * Chooses how the reward is granted: 1 grants it when the ad closes, 2 grants it from the SDK
     * reward callback set in showAd, and other values grant none in this class.
     */
    private final int rewardType;

    /**
     * Set only on a won bid, to the second price passed to sendBidResult; stays 0 otherwise.
     */
    private int winPrice;

    public GdtFullScreenVideoAd(@NonNull WeakReference<Activity> ref, @NonNull AdLoadCallback<ZJRewardedAd> callback, @NonNull String adspotId, @NonNull AdInfo info, @NonNull AdRequestConfig config, int rewardType) {
        super(callback, adspotId, info, config);
        activityRef = ref;
        this.rewardType = rewardType;
    }

    @Override
    public void loadAd() {
        // Without a callback there is nowhere to report, so the load is silently skipped.
        AdLoadCallback<ZJRewardedAd> callback = this.callback;
        if (callback == null) {
            return;
        }
        WeakReference<Activity> ref = this.activityRef;
        if (ref == null) {
            callback.onLoadFail(this, 992012, "Activity\u4e3a\u7a7a\u6216Finished");
            return;
        }
        final Activity activity = ref.get();
        if (activity == null || activity.isFinishing()) {
            callback.onLoadFail(this, 992012, "Activity\u4e3a\u7a7a\u6216Finished");
            return;
        }
        try {
            // The listener must exist before the SDK ad is built, since the SDK constructor takes
            // it.
            this.listener = new GdtFullScreenListener(this);
            ad = new UnifiedInterstitialAD(activity, adInfo.placementId, listener);
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setAutoPlayPolicy(1)
                    .setDetailPageMuted(false)
                    .build();
            ad.setVideoOption(option);
            ad.setMaxVideoDuration(60);
            // Verification data is attached only when it is enabled and serverVersion is above 1;
            // with serverVersion 1 the ad loads without user id or custom data.
            if (config.serverVerify && config.serverVersion > 1) {
                ad.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                        .setUserId(config.userId)
                        .setCustomData(config.customData)
                        .build());
            }
            ad.loadFullScreenAD();
        } catch (Throwable e) {
            Logger.error(TAG, "loadFullScreenAD error", e);
            // The message is the tag plus the exception's simple class name, for example
            // "--201_NullPointerException".
            callback.onLoadFail(this, 992002, TAG + "_" + e.getClass().getSimpleName());
        }
    }

    @Override
    public ZJRewardedAd createAdapter() {
        return new GdtFullScreenAdapter(this);
    }

    /**
     * 广点通激励全屏视频广告回调包装类
     */
    private static class GdtFullScreenListener implements UnifiedInterstitialADListener {

        /**
         * Non-null only while the load outcome is pending; cleared after success or no-fill is
         * reported so each load reports once.
         */
        private GdtFullScreenVideoAd owner;
        /**
         * Set by the adapter constructor and cleared on close, so show, click and close events
         * before createAdapter or after closing are dropped.
         */
        private GdtFullScreenAdapter adapter;

        GdtFullScreenListener(GdtFullScreenVideoAd owner) {
            this.owner = owner;
        }

        private void setAdapter(GdtFullScreenAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onADReceive() {

        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onNoAD(AdError adError) {
            if (owner != null) {
                owner.callback.onLoadFail(owner, adError.getErrorCode(), adError.getErrorMsg());
                owner.listener = null;
                owner = null;
            }
        }

        @Override
        public void onADOpened() {
            if (this.adapter != null) {
                adapter.triggerShow(adapter);
            }
        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onADClicked() {
            if (this.adapter != null) {
                adapter.triggerClick(adapter);
            }
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADClosed() {
            // Reward is dispatched before close, so a rewardType 1 reward reaches the caller ahead
            // of the close event; for rewardType 2 this call does nothing.
            if (this.adapter != null) {
                adapter.triggerReward(adapter);
                adapter.triggerClose(adapter);
                adapter = null;
            }
        }

        @Override
        public void onRenderSuccess() {
            if (owner != null) {
                try {
                    // 按配置过滤返回的广告类型
                    int filter = owner.adInfo.settings.getInt("reward_filter", 0);
                    int type = owner.ad.getAdPatternType();
                    if (filter > 2 || (filter == 2 && type == 2) || (filter == 1 && type == 4)) {
                        owner.callback.onLoadFail(owner, 992009, "\u8fd4\u56de\u7c7b\u578b\u4e0d\u5339\u914d");
                        AdReporter.report(owner.adInfo, 4, 992009, "");
                        Logger.info(TAG, "filter = " + filter + " && type = " + type);
                        return;
                    }
                } catch (Throwable ignored) {
                }
                // Also reached when reading the setting or pattern type throws, so the filter is
                // skipped and the load still succeeds; owner.listener is left in place for
                // createAdapter.
                owner.callback.onLoadSuccess(owner);
                owner = null;
            }
        }

        @Override
        public void onRenderFail() {
            if (owner != null) {
                // Render failure uses fixed code 6000 with an empty message and is also reported.
                owner.callback.onLoadFail(owner, 6000, "");
                AdReporter.report(owner.adInfo, 4, 6000, "");
                owner.listener = null;
                owner = null;
            }
        }
    }

    /**
     * 广点通激励视频广告适配器
     */
    private static class GdtFullScreenAdapter extends BaseRewardAdapter implements UnifiedInterstitialMediaListener {

        /**
         * Cleared after the first showAd, so a repeat show throws inside the try and reports
         * 993002.
         */
        private UnifiedInterstitialAD ad;
        private final int rewardType;

        GdtFullScreenAdapter(GdtFullScreenVideoAd owner) {
            super(owner);
            // Moving the ad out of the owner means later bid calls on the owner do nothing and its
            // getEcpm returns 0.
            this.ad = owner.ad;
            this.rewardType = owner.rewardType;
            owner.ad = null;
            owner.listener.setAdapter(this);
        }

        @Override
        public boolean isValid() {
            return GdtAdHelper.isValid(this.ad);
        }

        @Override
        public void showAd(@NonNull Activity activity) {
            try {
                // A failure to set the download-confirm listener is swallowed so the ad is still
                // shown.
                if (needsDownloadConfirm()) {
                    try {
                        this.ad.setDownloadConfirmListener(DownloadConfirmListeners.DEFAULT);
                    } catch (Throwable ignored) {
                    }
                }
                if (this.rewardType == 2) {
                    // For rewardType 2 the reward comes from this SDK callback; its payload map is
                    // ignored.
                    this.ad.setRewardListener(new ADRewardListener() {
                        @Override
                        public void onReward(Map<String, Object> map) {
                            GdtFullScreenAdapter.this.onReward();
                        }
                    });
                }
                // The media listener is attached only for video pattern ads, so onVideoComplete
                // and onVideoError fire only for them.
                if (this.ad.getAdPatternType() == 2) {//视频
                    this.ad.setMediaListener(this);
                }
                this.ad.showFullScreenAD(activity);
            } catch (Throwable e) {
                Logger.error(TAG, "showAD error", e);
                onError(993002, TAG + "_" + e.getClass().getSimpleName());
            }
            // Cleared whether or not the show succeeded, making each adapter single-use.
            this.ad = null;
        }

        /**
         * Each trigger method calls the dispatch method of the adapter it is given; the listener
         * passes the adapter itself.
         */
        private void triggerShow(GdtFullScreenAdapter adapter) {
            adapter.dispatchShow();
        }

        private void triggerClick(GdtFullScreenAdapter adapter) {
            adapter.dispatchClick();
        }

        private void triggerReward(GdtFullScreenAdapter adapter) {
            adapter.dispatchReward();
        }

        private void triggerClose(GdtFullScreenAdapter adapter) {
            adapter.dispatchClose();
        }

        private void dispatchShow() {
            onAdShow();
        }

        private void dispatchClick() {
            onAdClick();
        }

        private void dispatchClose() {
            onAdClose();
        }

        private void dispatchReward() {
            // Guarding on 1 means a rewardType 2 ad is rewarded only from its reward callback, not
            // again on close.
            if (this.rewardType == 1) {
                onReward();
            }
        }

        @Override
        public void onVideoInit() {

        }

        @Override
        public void onVideoLoading() {

        }

        @Override
        public void onVideoReady(long l) {

        }

        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoComplete() {
            onComplete();
        }

        @Override
        public void onVideoError(AdError error) {
            // The raw SDK code is recorded, while the caller sees 993006 with the helper's
            // formatted message.
            recordError(error.getErrorCode(), error.getErrorMsg());
            onError(993006, GdtAdHelper.formatError(error));
        }

        @Override
        public void onVideoPageOpen() {

        }

        @Override
        public void onVideoPageClose() {

        }
    }

    @Override
    public int getWinPrice() {
        return winPrice;
    }

    @Override
    public void sendBidResult(boolean win, int highestLossPrice, int secondPrice, int channelPrice, int reason) {
        try {
            if (ad != null) {
                if (win) {
                    winPrice = secondPrice;
                    ad.sendWinNotification(winPrice);
                } else {
                    ad.sendLossNotification(highestLossPrice, BidResultFormatter.format(reason), "2");
                }
            }
        } catch (Throwable e) {
            Logger.warn(TAG, "sendLossNotification error", e);
        }
    }

    @Override
    public int getEcpm() {
        try {
            if (ad != null) {
                return ad.getECPM();
            }
        } catch (Throwable e) {
            Logger.error(TAG, "", e);
        }
        return 0;
    }

    @Override
    public boolean isAdValid() {
        return GdtAdHelper.isValid(this.ad);
    }
}
