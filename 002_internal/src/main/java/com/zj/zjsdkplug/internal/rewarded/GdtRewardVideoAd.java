/*
 * Loads a rewarded video from the SDK and exposes it through an adapter once the video is cached.
 * loadAd creates the SDK ad with a GdtRewardVideoListener, which reports load success or failure
 * to the owner's callback. createAdapter moves the SDK ad into a GdtRewardVideoAdapter and
 * registers it with that listener, which also drops the listener's owner reference. From then on
 * the listener forwards show, reward, click, completion, close and error events to the adapter.
 * Bidding methods use the ad only while this object still holds it, before createAdapter.
 */
package com.zj.zjsdkplug.internal.rewarded;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;
import com.zj.zjdsp.internal.util.ActivityTracker;
import com.zj.zjsdkplug.internal.bidding.BiddableAd;
import com.zj.zjsdkplug.internal.bidding.BidResultFormatter;
import com.zj.zjsdkplug.internal.config.AdRequestConfig;
import com.zj.zjsdkplug.internal.download.DownloadConfirmListeners;
import com.zj.zjsdkplug.internal.gdt.GdtAdHelper;
import com.zj.zjsdkplug.internal.load.callback.AdLoadCallback;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.report.AdReporter;

import java.util.Map;

/**
 * 广点通激励视频广告
 */
public class GdtRewardVideoAd extends BaseRewardAd implements BiddableAd<ZJRewardedAd> {

    public static final String TAG = "--201";

    /**
     * Kept after load success so createAdapter can register the adapter through it; nulled on a
     * load error.
     */
    private GdtRewardVideoListener listener;

    private int winPrice;

    /**
     * Non-null from loadAd until createAdapter takes it.
     */
    protected RewardVideoAD ad;

    public GdtRewardVideoAd(AdLoadCallback<ZJRewardedAd> callback, @NonNull String adspotId, @NonNull AdInfo info, AdRequestConfig config) {
        super(callback, adspotId, info, config);
    }

    @Override
    public void loadAd() {
        if (callback == null) {
            return;
        }
        // Uses the tracked context instead of a caller-supplied Activity; with no context the load
        // fails with 992012.
        Context context = ActivityTracker.getInstance().getContext();
        if (context == null) {
            callback.onLoadFail(this, 992012, "Activity\u4e3a\u7a7a\u6216Finished");
            return;
        }
        try {
            this.listener = new GdtRewardVideoListener(this);
            ad = new RewardVideoAD(context, adInfo.placementId, listener, config.volumeOn);
            // Verification data is attached only when it is enabled and serverVersion is above 1.
            if (config.serverVerify && config.serverVersion > 1) {
                ad.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                        .setUserId(config.userId)
                        .setCustomData(config.customData)
                        .build());
            }
            ad.loadAD();
        } catch (Throwable e) {
            Logger.error(TAG, "loadAD error", e);
            // Load exceptions become 992002, with the tag plus the exception's simple class name
            // as the message.
            callback.onLoadFail(this, 992002, TAG + "_" + e.getClass().getSimpleName());
        }
    }

    @Override
    public ZJRewardedAd createAdapter() {
        return new GdtRewardVideoAdapter(this);
    }

    /**
     * 广点通激励视频广告回调包装类
     */
    private static class GdtRewardVideoListener implements RewardVideoADListener {

        /**
         * Non-null while loading; cleared when the outcome is reported or an adapter is set.
         * onError uses this to tell a load error from a playback error.
         */
        private GdtRewardVideoAd owner;
        private GdtRewardVideoAdapter adapter;

        GdtRewardVideoListener(GdtRewardVideoAd owner) {
            this.owner = owner;
        }

        private void setAdapter(GdtRewardVideoAdapter adapter) {
            // Clearing owner here sends any later onError to the adapter instead of the load
            // callback.
            this.adapter = adapter;
            this.owner = null;
        }

        @Override
        public void onADLoad() {

        }

        @Override
        public void onVideoCached() {
            // The load counts as successful only once the video is cached; onADLoad does nothing.
            if (owner != null) {
                try {
                    // 按配置过滤返回的广告类型
                    int filter = owner.adInfo.settings.getInt("reward_filter", 0);
                    int type = owner.ad.getRewardAdType();
                    if (filter > 2 || (filter == 2 && type == 0) || (filter == 1 && type == 1)) {
                        owner.callback.onLoadFail(owner, 992009, "\u8fd4\u56de\u7c7b\u578b\u4e0d\u5339\u914d");
                        AdReporter.report(owner.adInfo, 4, 992009, "");
                        Logger.info(TAG, "filter = " + filter + " && type = " + type);
                        return;
                    }
                } catch (Throwable ignored) {
                }
                owner.callback.onLoadSuccess(owner);
                // Between success and createAdapter both owner and adapter are null, so SDK errors
                // in that window are dropped.
                owner = null;
            }
        }

        @Override
        public void onADShow() {
            if (this.adapter != null) {
                adapter.triggerShow(adapter);
            }
        }

        @Override
        public void onADExpose() {

        }

        @Override
        public void onReward(Map<String, Object> map) {
            // Every SDK reward callback is forwarded with no reward-type check; the payload map is
            // not used.
            if (this.adapter != null) {
                adapter.triggerReward(adapter);
            }
        }

        @Override
        public void onADClick() {
            if (this.adapter != null) {
                adapter.triggerClick(adapter);
            }
        }

        @Override
        public void onVideoComplete() {
            if (this.adapter != null) {
                adapter.triggerComplete(adapter);
            }
        }

        @Override
        public void onADClose() {
            if (this.adapter != null) {
                adapter.triggerClose(adapter);
            }
            // Cleared after close so later SDK events reach no adapter.
            this.adapter = null;
        }

        @Override
        public void onError(AdError adError) {
            // Load errors go to the load callback and are reported with the SDK code and message;
            // errors after an adapter is set go through triggerError.
            if (owner != null) {
                owner.callback.onLoadFail(owner, adError.getErrorCode(), adError.getErrorMsg());
                AdReporter.report(owner.adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
                owner.listener = null;
                owner = null;
            } else if (this.adapter != null) {
                adapter.triggerError(adapter, adError.getErrorCode(), adError.getErrorMsg());
            }
        }
    }

    /**
     * 广点通激励视频广告适配器
     */
    private static class GdtRewardVideoAdapter extends BaseRewardAdapter {

        /**
         * Cleared after the first showAd, so a repeat show throws inside the try and reports
         * 993002.
         */
        private RewardVideoAD ad;

        GdtRewardVideoAdapter(GdtRewardVideoAd owner) {
            super(owner);
            this.ad = owner.ad;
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
                // A failure to set the download-confirm listener is swallowed so the ad still
                // shows.
                if (needsDownloadConfirm()) {
                    try {
                        this.ad.setDownloadConfirmListener(DownloadConfirmListeners.DEFAULT);
                    } catch (Throwable ignored) {
                    }
                }
                this.ad.showAD(activity);
            } catch (Throwable e) {
                Logger.error(TAG, "showAD error", e);
                onError(993002, TAG + "_" + e.getClass().getSimpleName());
            }
            this.ad = null;
        }

        private void triggerShow(GdtRewardVideoAdapter adapter) {
            adapter.dispatchShow();
        }

        private void triggerError(GdtRewardVideoAdapter adapter, int errorCode, String effMessage) {
            adapter.reportError(errorCode, effMessage);
        }

        private void triggerReward(GdtRewardVideoAdapter adapter) {
            adapter.dispatchReward();
        }

        private void triggerClick(GdtRewardVideoAdapter adapter) {
            adapter.dispatchClick();
        }

        private void triggerComplete(GdtRewardVideoAdapter adapter) {
            adapter.onVideoComplete();
        }

        private void triggerClose(GdtRewardVideoAdapter adapter) {
            adapter.dispatchClose();
        }

        private void reportError(int errorCode, String effMessage) {
            // Playback errors pass the SDK's own code to the caller, unlike show exceptions, which
            // use 993002.
            recordError(errorCode, effMessage);
            onError(errorCode, effMessage);
        }

        private void dispatchShow() {
            this.onAdShow();
        }

        private void dispatchClick() {
            this.onAdClick();
        }

        private void dispatchClose() {
            this.onAdClose();
        }

        private void dispatchReward() {
            this.onReward();
        }

        private void onVideoComplete() {
            onComplete();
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
