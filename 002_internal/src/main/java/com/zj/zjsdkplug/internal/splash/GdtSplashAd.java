/*
 * Loads a GDT unified interstitial ad in full-screen mode and exposes it as a splash ad that can
 * take part in bidding. loadAd creates the ad with a GdtInterstitialListener whose owner is this
 * loader; that listener reports a load failure, or a success after render and an optional type
 * filter, through the load callback. createSplashAd moves the ad into a GdtSplashAdWrapper and
 * rebinds the same listener to the wrapper, so later open, click and close events reach the
 * wrapper instead of the loader. Bid results, validity and eCPM read the ad held by the loader, so
 * they only act before the wrapper takes it.
 */
package com.zj.zjsdkplug.internal.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.api.v2.splash.ZJSplashAd;
import com.zj.zjsdkplug.internal.download.DownloadConfirmListeners;
import com.zj.zjsdkplug.internal.bidding.BidResultFormatter;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.report.AdReporter;
import com.zj.zjsdkplug.internal.load.callback.AdLoadCallback;
import com.zj.zjsdkplug.internal.bidding.BiddableAd;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.WeakReference;

public class GdtSplashAd extends BaseSplashAd implements BiddableAd<ZJSplashAd> {

    public static final String TAG = "--102";
    public UnifiedInterstitialAD gdtAd;
    public WeakReference<Activity> activityRef;

    /**
     * Second price stored on a winning bid and returned by getWinPrice; it stays 0 until a win is
     * sent.
     */
    public int price;
    /**
     * Shared with the wrapper: it reports load results to this loader first, then show events to
     * the wrapper after bindAd.
     */
    public GdtInterstitialListener adListener;

    public GdtSplashAd(WeakReference<Activity> activityRef, AdLoadCallback<ZJSplashAd> loadCallback, String adLocalId, AdInfo adInfo) {
        super(loadCallback, adLocalId, adInfo);
        this.activityRef = activityRef;
    }

    @Override
    public void loadAd() {
        if (loadCallback == null) {
            return;
        }

        //-- 检查Activity状态
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            loadCallback.onLoadFail(this, 992012, "Activity为空或Finished");
            return;
        }

        //-- 拉取全屏插屏
        try {
            // The listener starts with this loader as owner; the load result arrives later through
            // onNoAD, onRenderSuccess or onRenderFail, never from onADReceive.
            adListener = new GdtInterstitialListener(GdtSplashAd.this);
            gdtAd = new UnifiedInterstitialAD(activity, adInfo.placementId, adListener);
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS) // 播放策略，ALWAYS为一直播放，WIFI仅wifi下播放，NEVER为都不自动播放
                    .setDetailPageMuted(false) // 详情页播放是否静音
                    .build();
            gdtAd.setVideoOption(videoOption);
            gdtAd.setMaxVideoDuration(60);
            gdtAd.loadFullScreenAD(); // 加载全屏广告，注意此方法只能用于全屏插屏广告
        } catch (Throwable e) {
            Logger.error(TAG, "loadSplashScreenAd error", e);
            loadCallback.onLoadFail(this, 992002, TAG + "_" + e.getClass().getSimpleName());
        }
    }

    @Override
    public ZJSplashAd createSplashAd() {
        return new GdtSplashAdWrapper(this);
    }

    public static class GdtSplashAdWrapper extends SplashEventListener {

        public WeakReference<Activity> activityRef;
        public UnifiedInterstitialAD gdtAd;

        public GdtSplashAdWrapper(GdtSplashAd splashAd) {
            super(splashAd);
            this.activityRef = splashAd.activityRef;
            gdtAd = splashAd.gdtAd;

            //-- 断开联系
            splashAd.gdtAd = null;
            splashAd.activityRef = null;
            // Rebinding clears the listener's owner, so late load callbacks are ignored and show
            // events go to this wrapper. onNoAD and onRenderFail null adListener, so the wrapper
            // must be created only after a successful load.
            splashAd.adListener.bindAd(this);
        }

        @Override
        public void show(ViewGroup parent) {
            Activity currentActivity = activityRef != null ? activityRef.get() : null;
            if (currentActivity == null || currentActivity.isFinishing()
                    || currentActivity.isDestroyed()) {
                onAdShowError(992012, "Activity为空或Finished");
                release();
                return;
            }

            //-- 展示全屏广告
            try {
                //-- 设置全局的下载确认回调
                if (needsDownloadConfirm()) {
                    try {
                        gdtAd.setDownloadConfirmListener(DownloadConfirmListeners.DEFAULT);
                    } catch (Throwable e) {
                        Logger.error(TAG, "setDownloadConfirmListener error", e);
                    }
                }

                // Validity is checked again at show time; if the SDK reports the ad invalid, the
                // show fails with an error and the wrapper is released.
                if (gdtAd.isValid()) {
                    gdtAd.showFullScreenAD(currentActivity);
                } else {
                    onAdShowError(993003, "");
                    release();
                }
            } catch (Throwable e) {
                Logger.error(TAG, "showFullScreenAD error", e);
                onAdShowError(993002, TAG + "_" + e.getClass().getSimpleName());
                release();
            }
        }

        public final void release() {
            activityRef = null;
            gdtAd = null;
        }

    }

    public static class GdtInterstitialListener implements UnifiedInterstitialADListener {

        public GdtSplashAdWrapper adWrapper;
        public GdtSplashAd owner;

        public GdtInterstitialListener(GdtSplashAd splashAd) {
            owner = splashAd;
        }

        /**
         * Switches the listener from the load phase to the show phase: with owner null, onNoAD,
         * onRenderSuccess and onRenderFail do nothing.
         */
        public final void bindAd(GdtSplashAdWrapper adWrapper) {
            this.adWrapper = adWrapper;
            this.owner = null;
        }

        /**
         * 广告加载成功，可在此回调后进行广告展示
         */
        @Override
        public void onADReceive() {

        }

        @Override
        public void onVideoCached() {

        }

        /**
         * 广告请求失败回调
         *
         * @param adError - 失败原因
         */
        @Override
        public void onNoAD(AdError adError) {
            // owner is non-null only while loading; clearing it, together with the loader's
            // listener, makes this a one-time failure report.
            if (owner != null) {
                owner.loadCallback.onLoadFail(owner, adError.getErrorCode(), adError.getErrorMsg());
                AdReporter.report(owner.adInfo, 4,
                        adError.getErrorCode(), adError.getErrorMsg());
                owner.adListener = null;
                owner = null;
            }
        }

        /**
         * 广告成功展示
         */
        @Override
        public void onADOpened() {
            if (adWrapper != null) {
                adWrapper.onAdShow();
            }
        }

        /**
         * 广告曝光时回调
         */
        @Override
        public void onADExposure() {

        }

        /**
         * 广告点击时回调
         */
        @Override
        public void onADClicked() {
            if (adWrapper != null) {
                adWrapper.onAdClick();
            }
        }

        /**
         * 广告点击离开当前应用回调
         */
        @Override
        public void onADLeftApplication() {
        }

        /**
         * 广告关闭时回调
         */
        @Override
        public void onADClosed() {
            // Close reports finish and then close, in that order, then releases the wrapper;
            // clearing adWrapper makes a second close callback a no-op.
            if (adWrapper != null) {
                adWrapper.onAdFinish();
                adWrapper.onAdClose();
                adWrapper.release();
                adWrapper = null;
            }
        }

        @Override
        public void onRenderSuccess() {
            if (owner != null) {
                try {
                    //-- 按配置过滤返回类型
                    int filter = owner.adInfo.settings.getInt("reward_filter", 0);
                    int type = owner.gdtAd.getAdPatternType();
                    if (filter > 2 || filter == 2 && type == 2 || filter == 1 && type == 4) {
                        owner.loadCallback.onLoadFail(owner, 992009, "返回类型不匹配");
                        AdReporter.report(owner.adInfo, 4,
                                992009, "");
                        Logger.log(TAG, "filter = " + filter + " && type = " + type);
                        owner = null;
                        return;
                    }
                } catch (Throwable ignore) {
                }
                // Clearing owner after success means later render callbacks cannot report a second
                // result.
                owner.loadCallback.onLoadSuccess(owner);
                owner = null;
            }
        }

        @Override
        public void onRenderFail() {
            if (owner != null) {
                owner.loadCallback.onLoadFail(owner, 6000, "");
                AdReporter.report(owner.adInfo, 4, 6000, "");
                owner.adListener = null;
                owner = null;
            }
        }

    }

    @Override
    public void sendBidResult(boolean isWin, int lossedPrice, int secondPrice, int adnId, int lossReason) {
        try {
            if (gdtAd != null) {
                if (isWin) {
                    this.price = secondPrice;
                    gdtAd.sendWinNotification(secondPrice);
                } else {
                    gdtAd.sendLossNotification(lossedPrice, BidResultFormatter.format(lossReason), "2");
                }
            }
        } catch (Throwable e) {
            Logger.warn(TAG, "sendLossNotification error", e);
        }
    }

    @Override
    public boolean isValid() {
        return gdtAd != null && gdtAd.isValid();
    }

    @Override
    public int getWinPrice() {
        return price;
    }

    @Override
    public int getEcpm() {
        // Returns 0 when the ad has moved to a wrapper or when the SDK call throws.
        try {
            return gdtAd != null ? gdtAd.getECPM() : 0;
        } catch (Throwable e) {
            Logger.error(TAG, "", e);
        }
        return 0;
    }
}
