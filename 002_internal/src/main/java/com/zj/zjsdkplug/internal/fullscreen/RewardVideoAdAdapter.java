package com.zj.zjsdkplug.internal.fullscreen;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.internal.banner.AdErrorReporter;
import com.zj.zjsdkplug.internal.banner.AdLoadErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidResultFormatter;
import com.zj.zjsdkplug.internal.callback.AdEventCallback;
import com.zj.zjsdkplug.internal.settings.AdSettings;
import com.zj.zjsdkplug.internal.core.AdDisplay;
import com.zj.zjsdkplug.internal.download.DownloadConfirmListeners;
import com.zj.zjsdkplug.internal.load.AdLoadListener;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.report.AdReporter;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 优量汇激励视频广告
 */
public class RewardVideoAdAdapter extends AbstractFullScreenAd implements AdDisplay, RewardVideoADListener {

    public static final String REWARD_ERROR_CODE = "-302";

    public final WeakReference<Activity> activityRef;
    /**
     * Supplies volumeOn to the RewardVideoAD constructor.
     */
    public final AdSettings slotInfo;

    public RewardVideoAD ad;

    /**
     * Set only when a win notification is sent; stays 0 otherwise and is what getWinPrice returns.
     */
    public int winEcpm;

    public RewardVideoAdAdapter(Activity activity, AdLoadListener loadListener, AdEventCallback eventCallback,
            String posId,AdInfo
                                        adInfo, AdSettings slotInfo) {
        super(loadListener, eventCallback, posId,adInfo);
        this.activityRef = new WeakReference<>(activity);
        this.slotInfo = slotInfo;
    }

    @Override
    public int getWinPrice() {
        return winEcpm;
    }

    @Override
    public void sendBidNotification(boolean win, int secPrice, int price, int priceTransmissionRate,
                                 int secEcpm) {
        // Does nothing without an ad. A win stores price and sends it; a loss sends secPrice, the
        // formatted secEcpm and "2". Any error is only logged as a warning.
        try {
            if (ad != null) {
                if (win) {
                    winEcpm = price;
                    ad.sendWinNotification(winEcpm);
                } else {
                    ad.sendLossNotification(secPrice, BidResultFormatter.format(secEcpm), "2");
                }
            }
        } catch (Throwable t) {
            Logger.warn(REWARD_ERROR_CODE, "sendNotification error", t);
        }
    }

    @Override
    public int getEcpm() {
        try {
            if (ad != null) {
                return ad.getECPM();
            }
        } catch (Throwable t) {
            Logger.error(REWARD_ERROR_CODE, "", t);
        }
        // Returned when there is no ad or getECPM throws.
        return -2;
    }

    @Override
    public String getAdId() {
        // Yields an empty string when adInfo is null.
        return adInfo != null ? adInfo.placementId : "";
    }

    @Override
    public void loadAd() {
        // Cleared so checkAdStatus reports -1 until the new ad's video is cached.
        super.loaded = false;
        super.shown = false;
        try {
            // A fresh ad is built on each load, with this adapter receiving all of its callbacks.
            ad = new RewardVideoAD(activityRef.get(), adInfo.placementId, this, slotInfo.volumeOn);
            ad.loadAD();
        } catch (Throwable t) {
            Logger.error(REWARD_ERROR_CODE, "loadAD error", t);
            if (loadListener != null) {
                AdLoadErrorReporter.report(t, REWARD_ERROR_CODE + "_", loadListener, adInfo, 992002);
            }
        }
    }

    @Override
    public void show(Activity activity) {
        // Only status 1 shows; 0 means already shown or expired, and anything else means not
        // loaded.
        int adStatus = checkAdStatus();
        if (adStatus == 1) {
            try {
                // The download confirmation listener is set only when the settings ask for it, and
                // a failure to set it does not stop the show.
                if (adInfo.settings.isDownloadConfirm()) {
                    try {
                        ad.setDownloadConfirmListener(DownloadConfirmListeners.DEFAULT); // 设置下载二次确认的监听器
                    } catch (Throwable t) {
                        // 忽略
                    }
                }
                if (activity == null) {
                    activity = activityRef.get();
                }
                if (activity != null && !activity.isFinishing()) {
                    ad.showAD(activity);
                    super.shown = true;
                } else {
                    if (eventCallback != null) {
                        eventCallback.onAdShowFail(adInfo, 992012, "Activity\u4e3a\u7a7a\u6216Finished");
                    }
                }
            } catch (Throwable t) {
                Logger.error(REWARD_ERROR_CODE, "showAD error", t);
                if (eventCallback != null) {
                    // Show exceptions are reported with 993003, the same code used for the
                    // not-loaded case below.
                    AdErrorReporter.report(t, "", eventCallback, adInfo, 993003);
                }
            }
        } else if (adStatus == 0) {
            if (eventCallback != null) {
                eventCallback.onAdShowFail(adInfo, 993004,
                        "\u5e7f\u544a\u5df2\u5c55\u793a\u8fc7\uff0c\u8bf7\u91cd\u65b0\u8bf7\u6c42");
            }
        } else {
            if (eventCallback != null) {
                eventCallback.onAdShowFail(adInfo, 993003, "");
            }
        }
    }

    /**
     * 检查广告状态：1 可展示，0 已展示或已过期，-1 未加载
     */
    public final int checkAdStatus() {
        // Checks run in order: a missing or uncached ad gives -1, the adapter's shown flag or the
        // SDK's hasShown gives 0, and otherwise the SDK's isValid decides.
        if (ad == null || !super.loaded) {
            return -1;
        } else if (super.shown) {
            return 0;
        } else if (ad.hasShown()) {
            return 0;
        } else {
            try {
                return ad.isValid() ? 1 : 0;
            } catch (Throwable t) {
                try {
                    // If isValid throws, the expiry is read by reflection and the ad counts as
                    // expired when it is null or within 1000 ms of elapsedRealtime. Example:
                    // expiry 50000 and now 49200 gives 49200 >= 49000, so 0. If reflection itself
                    // fails, the ad is treated as valid.
                    Long mExpireTime = (Long) Class.forName("com.qq.e.ads.rewardvideo.RewardVideoAD")
                            .getMethod("getExpireTimestamp")
                            .invoke(ad);
                    if (mExpireTime == null || SystemClock.elapsedRealtime() >= mExpireTime - 1000L) {
                        return 0;
                    }
                } catch (Throwable ignored) {
                }
                return 1;
            }
        }
    }


    @Override
    public void onADLoad() {
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onADClick() {
        if (eventCallback != null) {
            eventCallback.onAdClick(adInfo);
        }
    }

    @Override
    public void onADClose() {
        if (eventCallback != null) {
            eventCallback.onAdClose(adInfo);
        }
    }

    @Override
    public void onReward(Map<String, Object> map) {
        if (eventCallback != null) {
            eventCallback.onAdReward(adInfo, null);
        }
    }


    @Override
    public void onVideoComplete() {
        if (eventCallback != null) {
            eventCallback.onAdVideoComplete(adInfo);
        }
    }

    @Override
    public void onADShow() {
        if (eventCallback != null) {
            eventCallback.onAdShow(adInfo);
        }
    }

    @Override
    public void onVideoCached() {
        if (loadListener != null) {
            // loaded becomes true only when a listener is present, so without one checkAdStatus
            // keeps returning -1.
            super.loaded = true;
            loadListener.onAdLoaded(adInfo, RewardVideoAdAdapter.this);
        }
    }

    @Override
    public void onError(AdError adError) {
        // shown is set by show, so errors after a show call count as show failures and earlier
        // ones as load failures; the show case reports to AdReporter even without eventCallback,
        // while the load case reports only when a listener exists.
        if (shown) {
            if (eventCallback != null) {
                eventCallback.onAdShowFail(adInfo, adError.getErrorCode(), adError.getErrorMsg());
            }
            AdReporter.report(adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
        } else if (loadListener != null) {
            loadListener.onAdLoadFailed(adInfo, adError.getErrorCode(), adError.getErrorMsg());
            AdReporter.report(adInfo, 4, adError.getErrorCode(), adError.getErrorMsg());
        }
    }
}
