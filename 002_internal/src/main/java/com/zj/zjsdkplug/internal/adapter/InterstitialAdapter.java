/*
 * Loads and shows an interstitial through UnifiedInterstitialAD. adType picks the path: 0 uses
 * loadAD and show; any other value uses the full-screen calls, and 2 also wires a reward listener.
 * One InterstitialAdListener serves both phases. While owner is set, it turns onRenderSuccess into
 * load success and onNoAD or onRenderFail into load failure. After createAd binds an
 * InterstitialShowAd to it, it forwards click, open and close to that wrapper. createAd also moves
 * the ad out of the adapter, so the bidding calls take effect only before it.
 */
package com.zj.zjsdkplug.internal.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.listeners.ADRewardListener;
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
 * @note 优量汇插屏适配器
 */
public class InterstitialAdapter extends BaseInterstitialAd implements BiddableAd<ZJInterstitialAd> {

    public static final String logTag = "--301";
    public UnifiedInterstitialAD interstitialAd;
    /**
     * Created in loadAd; onNoAD and onRenderFail set it back to null.
     */
    public InterstitialAdListener listener;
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
            // The listener must exist before the ad, because the ad's constructor takes it.
            listener = new InterstitialAdListener(InterstitialAdapter.this);
            interstitialAd = new UnifiedInterstitialAD(activity, adInfo.placementId, listener);
            // Autoplay muting follows !adSettings.volumeOn, and the detail page is always played
            // with sound. Policy 1 and the 60-second limit are passed to the SDK unchanged.
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(!adSettings.volumeOn)
                    .setAutoPlayPolicy(1)
                    .setDetailPageMuted(false)
                    .build();
            interstitialAd.setVideoOption(videoOption);
            interstitialAd.setMaxVideoDuration(60);
            // Load and show must use the same variant, so InterstitialShowAd copies adType and
            // branches on it in the same way.
            if (adType == 0) {
                interstitialAd.loadAD();
            } else {
                interstitialAd.loadFullScreenAD();
            }
        } catch (Throwable throwable) {
            Logger.error(logTag, "loadFullScreenAD error", throwable);
            loadCallback.onLoadFail(this, 992002, logTag + "_" + throwable.getClass().getSimpleName());
        }
        // Runs after both a successful request and a caught failure. A second loadAd call
        // therefore reports the missing Activity.
        activityRef = null; // 解除引用
    }
    /**
     * Stays 0 until sendBidResult reports a win.
     */
    public int winPrice = 0;
    public final int adType;
    public InterstitialAdapter(WeakReference<Activity> activity, AdLoadCallback<ZJInterstitialAd> loadCallback, String adPlacementId, AdInfo adInfo, AdSettings adSettings, boolean supportBid, int adType) {
        super(loadCallback, adPlacementId, adInfo, adSettings, supportBid);
        activityRef = activity;
        this.adType = adType;
    }

    @Override
    public boolean isReady() {
        return GdtAdHelper.isValid(interstitialAd);
    }

    @Override
    public void sendBidResult(boolean isWin, int feedBackReason, int winEcpm, int firstEcpm, int lossCode) {
        try {
            if (interstitialAd != null) {
                if (isWin) {
                    winPrice = winEcpm;
                    interstitialAd.sendWinNotification(winEcpm);
                } else {
                    interstitialAd.sendLossNotification(feedBackReason, BidResultFormatter.format(lossCode), "2");
                }
            }
        } catch (Throwable throwable){
            Logger.warn(logTag, "sendLossNotification error", throwable);
        }
    }

    @Override
    public int getWinPrice() {
        return winPrice;
    }

    @Override
    public int getEcpm() {
        // Returns 0 when the ad is absent or the SDK call throws.
        int ecpm = 0;
        try {
            if (interstitialAd != null) {
                ecpm = interstitialAd.getECPM();
            }
        } catch (Throwable throwable){
            Logger.error(logTag, "", throwable);
        }
        return ecpm;
    }

    @Override
    public ZJInterstitialAd createAd() {
        return new InterstitialShowAd(this);
    }

    /**
     * Holds the ad from createAd onward; as the media listener, it receives video errors.
     */
    public static class InterstitialShowAd extends AdEventListener implements UnifiedInterstitialMediaListener {
        public UnifiedInterstitialAD interstitialAd;
        public final int adType;

        @Override
        public boolean isValid() {
            return GdtAdHelper.isValid(interstitialAd);
        }

        public InterstitialShowAd(InterstitialAdapter adapter) {
            super(adapter);
            interstitialAd = adapter.interstitialAd;
            adType = adapter.adType;
            // The transfer needs adapter.listener to be non-null, which holds only while the load
            // has not failed.
            adapter.interstitialAd = null; // 转移
            adapter.listener.setShowAd(this); // 绑定
        }
        @Override
        public void showAd(@NonNull Activity activity) {
            try {
                // A failure to set the confirm listener is swallowed, so the ad is still shown.
                if (needDownloadConfirm()) {
                    try {
                        interstitialAd.setDownloadConfirmListener(DownloadConfirmListeners.DEFAULT);
                    } catch (Throwable ignored) {}
                }
                // For type 2, the reward comes from this listener;
                // InterstitialAdListener.onADClosed skips its reward for type 2 so it is not
                // granted twice.
                if (adType == 2) {
                    interstitialAd.setRewardListener(new ADRewardListener() {
                        @Override
                        public void onReward(Map<String, Object> map) {
                            InterstitialShowAd.this.onAdReward();
                        }
                    });
                }
                // The media listener is attached only for pattern type 2, so onVideoError fires
                // only for those ads.
                if (interstitialAd.getAdPatternType() == 2) {
                    interstitialAd.setMediaListener(InterstitialShowAd.this);
                }
                if (adType == 0) {
                    interstitialAd.show(activity);
                } else {
                    interstitialAd.showFullScreenAD(activity);
                }
            } catch (Throwable throwable) {
                Logger.error(logTag, "show error", throwable);
                onAdShowError(993002, logTag + "_" + throwable.getClass().getSimpleName());
            }
            // Dropped after any show attempt, successful or not, so isValid returns false from
            // then on.
            interstitialAd = null; // 释放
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

        }

        @Override
        public void onVideoError(AdError adError) {
            // The SDK error goes to onAdError unchanged; onAdShowError gets 993006 and the
            // formatted error.
            onAdError(adError.getErrorCode(), adError.getErrorMsg());
            onAdShowError(993006, GdtAdHelper.formatError(adError));
        }

        @Override
        public void onVideoPageOpen() {

        }

        @Override
        public void onVideoPageClose() {

        }
    }

    /**
     * owner is set during loading and cleared after the first load outcome, so a repeated outcome
     * callback is ignored. showAd is set by createAd and cleared on close.
     */
    public static class InterstitialAdListener implements UnifiedInterstitialADListener {
        public InterstitialAdapter owner;
        public InterstitialShowAd showAd;

        public InterstitialAdListener(InterstitialAdapter owner) {
            this.owner = owner;
        }

        public final void setShowAd(InterstitialShowAd showAd) {
            this.showAd = showAd;
        }

        @Override
        public void onADReceive() {

        }
        @Override
        public void onADExposure() {}

        @Override
        public void onADClicked() {
            if (showAd != null) {
                showAd.onAdClick();
            }
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADOpened() {
            if (showAd != null) {
                showAd.onAdShow();
            }
        }

        @Override
        public void onADClosed() {
            if (showAd != null) {
                // Types 0 and 1 count the close as the reward.
                if (showAd.adType != 2) { // 类型2由激励回调发放奖励
                    showAd.onAdReward(); // 消息通道：标记奖励发放
                }
                showAd.onAdClose(); // 消息通道：广告关闭
                // Cleared so later callbacks cannot reach a closed ad.
                showAd = null; // 释放
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            if (owner != null) {
                // Reported with event type 4 before the caller is told. Both links are then
                // cleared, which also ends the adapter's reference to this listener.
                AdReporter.report(owner.adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
                owner.loadCallback.onLoadFail(owner, adError.getErrorCode(), adError.getErrorMsg());
                owner.listener = null; // 消息通道：解除引用
                owner = null;
            }
        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onRenderSuccess() {
            if (owner != null) {
                // onADReceive does nothing, so success waits until rendering has finished.
                owner.loadCallback.onLoadSuccess(owner);
                owner = null;
            }
        }

        @Override
        public void onRenderFail() {
            if (owner != null) {
                // Render failure has no SDK code; 6000 and an empty message are used for both the
                // callback and the report.
                owner.loadCallback.onLoadFail(owner, 6000, "");
                AdReporter.report(owner.adInfo, 4, 6000, "");
                owner.listener = null; // 消息通道：解除引用
                owner = null;
            }
        }
    }
}
