/*
 * Wraps a splash ad from the com.qq.e SDK in either a normal mode or a full-screen reward mode,
 * handling load, show, bidding and the SDK's events. The constructor settles the mode and pushes
 * the shakable setting into the SDK's global extra user data. loadAd then fetches the ad without
 * showing it, and onADLoaded marks the wrapper loaded and hands it to the load listener. The shown
 * flag is cleared on each load and set by show. This lets onNoAD tell a failure during display
 * from a failure during fetch. Winning bid prices are kept for getWinPrice.
 */
package com.zj.zjsdkplug.internal.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.internal.banner.AdErrorReporter;
import com.zj.zjsdkplug.internal.banner.AdLoadErrorReporter;
import com.zj.zjsdkplug.internal.callback.AdEventCallback;
import com.zj.zjsdkplug.internal.bidding.BidResultFormatter;
import com.zj.zjsdkplug.internal.core.AdDisplay;
import com.zj.zjsdkplug.internal.download.DownloadConfirmListeners;
import com.zj.zjsdkplug.internal.load.AdLoadListener;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.report.AdReporter;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class SplashAdWrapper extends BaseAdWrapper implements AdDisplay, SplashADListener {

    public static final String TAG = "-101";

    /**
     * Replaced on each loadAd; show reads it without a check, so it relies on a prior load.
     */
    public SplashAD splashAd;
    /**
     * Becomes true once show hands the ad to the SDK, and it decides whether onNoAD counts as a
     * show failure or a load failure.
     */
    public boolean shown;
    public int winPrice;
    /**
     * A value of 1 selects the full-screen fetch and show with a reward listener; any other value
     * takes the normal splash path.
     */
    public int rewardMode = 0;

    public SplashAdWrapper(Activity activity, AdLoadListener loadListener, AdEventCallback callback, String spaceId, AdInfo adInfo, int rewardMode) {
        super(activity, loadListener, callback, spaceId, adInfo);
        this.rewardMode = rewardMode;
        if (rewardMode == 1) {
            // Fall back to the normal splash when the full-screen fetch is not available
            try {
                // getMethod throws when the SDK lacks this method, and the catch then drops the
                // mode to 0, so loadAd never calls a method that is absent.
                SplashAD.class.getMethod("fetchFullScreenAdOnly");
            } catch (Throwable tr) {
                this.rewardMode = 0;
            }
        }
        try {
            // Any exception here, including from reading the setting, is logged and the
            // constructor still completes.
            int shakable = adInfo.settings.getInt("shakable");
            // A value of -1 pushes nothing. Any other value, for example 0, is stored as the
            // string "0" under the key "shakable".
            if (shakable != -1) {
                try {
                    // Checks that GlobalSetting is present; if it is not, the inner catch quietly
                    // skips the setting.
                    Class.forName("com.qq.e.comm.managers.setting.GlobalSetting");
                    Map<String, String> myInfo = new HashMap<>();
                    myInfo.put("shakable", String.valueOf(shakable));
                    GlobalSetting.setExtraUserData(myInfo);
                } catch (Throwable ignore) {
                }
            }
        } catch (Throwable tr) {
            Logger.error(TAG, "set shakeable error", tr);
        }
    }

    @Override
    public void loadAd() {
        if (loadListener != null) {
            if (activityRef.get() == null || activityRef.get().isFinishing()) {
                loadListener.onAdLoadFailed(adInfo, 992012, "Activity\u4e3a\u7a7a\u6216Finished");
                return;
            }
            // Cleared so that a no-fill on this new fetch is reported as a load failure, not a
            // show failure.
            shown = false;
            try {
                // This wrapper is the SDK listener, so onADLoaded and onNoAD below answer this
                // fetch.
                splashAd = new SplashAD(activityRef.get(), adInfo.placementId, this, 3000);

                if (rewardMode == 1) {
                    // In reward mode, rewards are passed to the callback along with the SDK's map.
                    splashAd.setRewardListener(new ADRewardListener() {
                        @Override
                        public void onReward(Map<String, Object> map) {
                            if (callback != null) {
                                callback.onAdReward(adInfo, map);
                            }
                        }
                    });
                    // Both fetch methods load the ad without displaying it; display happens later
                    // in show.
                    splashAd.fetchFullScreenAdOnly();
                } else {
                    splashAd.fetchAdOnly();
                }
            } catch (Throwable tr) {
                Logger.error(TAG, "fetchAdOnly error", tr);
                AdLoadErrorReporter.report(tr, "-101_", loadListener, adInfo, 992002);
            }
        }
    }

    @Override
    public void show(ViewGroup container) {
        if (container == null) {
            if (callback != null) {
                callback.onAdShowFail(adInfo, 992011, "\u5bb9\u5668\u4e0d\u80fd\u4e3a\u7a7a");
            }
            return;
        }
        try {
            // An error while setting the download listener is only logged and does not stop the
            // show.
            if (adInfo.settings.isDownloadConfirm()) {
                try {
                    splashAd.setDownloadConfirmListener(DownloadConfirmListeners.DEFAULT);
                } catch (Throwable ignore) {
                    Logger.error(TAG, "setDownloadConfirmListener error", ignore);
                }
            }
            if (rewardMode == 1) {
                // Full-screen mode shows the ad only if the SDK still reports it as valid.
                // Otherwise it sends a show failure and leaves shown unchanged.
                if (splashAd.isValid()) {
                    shown = true;
                    splashAd.showFullScreenAd(container);
                } else if (callback != null) {
                    callback.onAdShowFail(adInfo, 993003, "");
                }
                return;
            }
            // shown is set before showAd so that an onNoAD raised during display counts as a show
            // failure.
            shown = true;
            splashAd.showAd(container);
        } catch (Throwable tr) {
            Logger.error(TAG, "showAd error", tr);
            if (this.callback != null) {
                AdErrorReporter.report(tr, "", this.callback, adInfo, 993002);
            }
            return;
        }
    }

    @Override
    public int getEcpm() {
        try {
            if (splashAd != null) {
                return splashAd.getECPM();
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
            if (splashAd != null) {
                if (win) {
                    winPrice = price;
                    splashAd.sendWinNotification(winPrice);
                } else {
                    splashAd.sendLossNotification(maxPrice, BidResultFormatter.format(reason), "2");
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
    public void onADLoaded(long expireTimestamp) {
        if (loadListener != null) {
            loaded = true;
            loadListener.onAdLoaded(adInfo, this);
        }
    }

    @Override
    public void onADPresent() {
        if (callback != null) {
            callback.onAdShow(adInfo);
        }
    }

    @Override
    public void onADClicked() {
        if (callback != null) {
            callback.onAdClick(adInfo);
        }
    }

    @Override
    public void onADTick(long l) {

    }

    @Override
    public void onADDismissed() {
        if (callback != null) {
            callback.onAdClose(adInfo);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        // After show, codes 4004 and 4005 map to 993005 and every other code maps to 993001, with
        // the raw code put in front of the message. For example, code 4004 with message m gives
        // 993005 and "4004|m". Before show, the raw code and message go to the load listener
        // instead. In both branches the raw error is reported.
        if (shown && callback != null) {
            int errorCode = error.getErrorCode();
            String errorMsg = errorCode + "|" + error.getErrorMsg();
            int sdkErrorCode;
            if (errorCode == 4004 || errorCode == 4005) {
                sdkErrorCode = 993005;
            } else {
                sdkErrorCode = 993001;
            }
            callback.onAdShowFail(adInfo, sdkErrorCode, errorMsg);
        } else {
            if (loadListener != null) {
                loadListener.onAdLoadFailed(adInfo, error.getErrorCode(), error.getErrorMsg());
            }
        }
        AdReporter.report(adInfo, 4, error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onADExposure() {
    }
}
