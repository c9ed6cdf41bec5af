/*
 * Wraps a unified interstitial ad from the com.qq.e SDK so the plugin can load it, show it full
 * screen, take part in bidding and receive its events. loadAd builds a fresh ad object and starts
 * the fetch. The SDK then reports back through this object, which is its own listener. Only
 * onRenderSuccess marks the wrapper loaded and hands it to the load listener, and show refuses to
 * display until that flag is set. Bid results come in through sendBidNotification, which records
 * the winning price that getWinPrice later returns.
 */
package com.zj.zjsdkplug.internal.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.internal.banner.AdLoadErrorReporter;
import com.zj.zjsdkplug.internal.banner.AdErrorReporter;
import com.zj.zjsdkplug.internal.callback.AdEventCallback;
import com.zj.zjsdkplug.internal.bidding.BidResultFormatter;
import com.zj.zjsdkplug.internal.core.AdDisplay;
import com.zj.zjsdkplug.internal.download.DownloadConfirmListeners;
import com.zj.zjsdkplug.internal.load.AdLoadListener;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.report.AdReporter;
import com.zj.zjsdkplug.internal.util.Logger;

public class GdtInterstitialAdWrapper extends BaseAdWrapper implements AdDisplay, UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    public static final String TAG = "-102";

    /**
     * Current ad instance; it is replaced on each loadAd and stays null until the first load
     * creates it.
     */
    public UnifiedInterstitialAD interstitialAd;
    /**
     * Price stored by the last winning bid notification; it stays 0 until a win arrives.
     */
    public int winPrice;

    public GdtInterstitialAdWrapper(Activity activity, AdLoadListener loadListener, AdEventCallback callback, String spaceId, AdInfo adInfo) {
        super(activity, loadListener, callback, spaceId, adInfo);
    }

    @Override
    public void loadAd() {
        // Without a load listener the method does nothing at all, so no ad is created.
        if (loadListener != null) {
            // Fails fast with a fixed code when the Activity is missing or finishing, before any
            // SDK object is built.
            if (activityRef.get() == null || activityRef.get().isFinishing()) {
                loadListener.onAdLoadFailed(adInfo, 992012, "Activity\u4e3a\u7a7a\u6216Finished");
                return;
            }
            // A repeat load closes and destroys the previous ad first so its callbacks do not
            // linger. Errors during teardown are only logged, and the field is cleared either way.
            if(interstitialAd != null){
                try {
                    interstitialAd.close();
                    interstitialAd.destroy();
                } catch (Throwable tr) {
                    Logger.error(TAG, "close error", tr);
                }
                interstitialAd = null;
            }
            // Reset before fetching so that show cannot display the old ad while the new one is
            // still loading.
            loaded = false;
            try {
                // This wrapper is passed as the listener, so the SDK's receive, render and no-fill
                // callbacks below answer this fetch.
                interstitialAd = new UnifiedInterstitialAD(activityRef.get(),adInfo.placementId,this);
                VideoOption videoOption = new VideoOption.Builder()
                        .setAutoPlayMuted(true) //设置视频是否静音
                        .setAutoPlayPolicy(1)//设置自动播放视频的网络条件
                        .setDetailPageMuted(false) //设置视频详情页是否静音
                        .build();
                interstitialAd.setVideoOption(videoOption);
                interstitialAd.setMaxVideoDuration(60);
                interstitialAd.loadFullScreenAD();
            } catch (Throwable tr) {
                Logger.error(TAG, "loadFullScreenAD error", tr);
                AdLoadErrorReporter.report(tr, "-102_", loadListener, adInfo, 992002);
            }
        }
    }

    @Override
    public void show(ViewGroup container) {
        try {
            // Both checks are needed: a non-null ad may still be loading, and loaded becomes true
            // only in onRenderSuccess.
            if (interstitialAd != null && loaded) {
                // The media listener is attached only for ads with pattern type 2; for any other
                // type the onVideo callbacks below are never registered.
                if(interstitialAd.getAdPatternType() == 2) {
                    interstitialAd.setMediaListener(this);
                }
                // Download confirmation is turned on per ad through its settings.
                if (adInfo.settings.isDownloadConfirm()) {
                    interstitialAd.setDownloadConfirmListener(DownloadConfirmListeners.DEFAULT);
                }
                interstitialAd.showFullScreenAD(activityRef.get());
            } else {
                if (callback != null) {
                    callback.onAdShowFail(adInfo, 993003, "");
                }
            }
        } catch (Throwable tr) {
            Logger.error(TAG, "showAd error", tr);
            if (this.callback != null) {
                AdErrorReporter.report(tr, "", this.callback, adInfo, 993002);
            }
        }
    }

    @Override
    public int getEcpm() {
        try {
            if (interstitialAd != null) {
                return interstitialAd.getECPM();
            }
        } catch (Throwable tr) {
            Logger.error(TAG, "", tr);
        }
        return -2;
    }

    @Override
    public int getWinPrice() {
        return winPrice;
    }

    @Override
    public void sendBidNotification(boolean win, int maxPrice, int price, int platformId,int reason) {
        try {
            if (interstitialAd != null) {
                if (win) {
                    winPrice = price;
                    interstitialAd.sendWinNotification(winPrice);
                } else {
                    interstitialAd.sendLossNotification(maxPrice, BidResultFormatter.format(reason), "2");
                }
            }
        } catch (Throwable tr) {
            Logger.warn(TAG, "sendNotification error", tr);
        }
    }

    @Override
    public String getAdId() {
        return adInfo != null ? adInfo.placementId : "";
    }


    @Override
    public void onADReceive() {
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onNoAD(AdError error) {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(adInfo, error.getErrorCode(), error.getErrorMsg());
            AdReporter.report(adInfo, 4, error.getErrorCode(), error.getErrorMsg());
        }
    }

    @Override
    public void onADOpened() {
        if (callback != null) {
            callback.onAdShow(adInfo);
        }
    }

    @Override
    public void onADExposure() {
        if (callback != null) {
            callback.onAdExposure(adInfo, null);
        }
    }

    @Override
    public void onADClicked() {
        if (callback != null) {
            callback.onAdClick(adInfo);
        }
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
        if (callback != null) {
            callback.onAdClose(adInfo);
        }
    }

    @Override
    public void onRenderSuccess() {
        if (loadListener != null) {
            loaded = true;
            loadListener.onAdLoaded(adInfo, this);
        }
    }

    @Override
    public void onRenderFail() {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(adInfo, 6000, "");
            AdReporter.report(adInfo, 4, 6000, "");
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
    }

    @Override
    public void onVideoError(AdError error) {
        if (callback != null) {
            callback.onAdShowFail(adInfo, error.getErrorCode(), error.getErrorMsg());
            AdReporter.report(adInfo, 4, error.getErrorCode(), error.getErrorMsg());
        }
    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onVideoPageClose() {

    }
}
