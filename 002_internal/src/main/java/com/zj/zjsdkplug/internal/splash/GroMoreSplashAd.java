/*
 * Loads a GroMore mediation splash ad and shows it in a container supplied by the caller. loadAd
 * waits for the mediation SDK's configuration: if it is not loaded yet, this object registers for
 * the config callback, and configLoad retries the load when the config arrives. The load outcome
 * comes back through this class's GMSplashAdLoadCallback methods, and each one forwards at most
 * one result by clearing loadCallback. createSplashAd moves the loaded GMSplashAd into
 * GroMoreSplashAdWrapper, which shows it in the given ViewGroup and serves as its show listener.
 */
package com.zj.zjsdkplug.internal.splash;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.zj.zjsdk.api.v2.splash.ZJSplashAd;
import com.zj.zjsdkplug.internal.ecpm.EcpmFormatter;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.report.AdReporter;
import com.zj.zjsdkplug.internal.load.callback.AdLoadCallback;
import com.zj.zjsdkplug.internal.util.DisplayUtils;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.WeakReference;

public class GroMoreSplashAd extends BaseSplashAd implements GMSettingConfigCallback, GMSplashAdLoadCallback {

    public static final String TAG = "--123";
    public GMSplashAd gmSplashAd;
    public WeakReference<Activity> activityRef;

    public GroMoreSplashAd(WeakReference<Activity> activityRef, AdLoadCallback<ZJSplashAd> loadCallback, String adLocalId, AdInfo adInfo) {
        super(loadCallback, adLocalId, adInfo);
        this.activityRef = activityRef;
    }

    @Override
    public ZJSplashAd createSplashAd() {
        return new GroMoreSplashAdWrapper(this);
    }

    /**
     * 配置加载完成后再拉取广告
     */
    @Override
    public void configLoad() {
        loadAd();
        GMMediationAdSdk.unregisterConfigCallback(this);
    }

    @Override
    public boolean isValid() {
        return gmSplashAd != null && gmSplashAd.isReady();
    }

    @Override
    public void loadAd() {
        // When the config is not ready, nothing is reported yet; the load resumes from configLoad.
        if (GMMediationAdSdk.configLoadSuccess()) {
            if (loadCallback != null) {
                //-- 检查Activity状态
                Activity activity = activityRef != null ? activityRef.get() : null;
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    loadCallback.onLoadFail(this, 992012, "Activity为空或Finished");
                    return;
                }

                try {
                    Pair<Integer, Integer> pair = DisplayUtils.getScreenSize(activity);
                    // Slot settings are a screen-sized image (width first from DisplayUtils),
                    // preload on, timeout 3500, muted and bid notification on. The shake button is
                    // on when the shakable setting is 1, and the setting defaults to 1 when unset.
                    GMAdSlotSplash mAdSlotSplash = new GMAdSlotSplash.Builder()
                            .setImageAdSize(pair.first, pair.second)
                            .setSplashPreLoad(true)
                            .setTimeOut(3500)
                            .setMuted(true)
                            .setBidNotify(true)
                            .setSplashShakeButton(adInfo.settings.getInt("shakable", 1) == 1)
                            .build();
                    gmSplashAd = new GMSplashAd(activity, adInfo.placementId);
                    gmSplashAd.loadAd(mAdSlotSplash, this);
                } catch (Throwable e) {
                    Logger.error(TAG, "loadAd error", e);
                    loadCallback.onLoadFail(this, 992002, TAG + "_" + e.getClass().getSimpleName());
                }
            }
        } else {
            GMMediationAdSdk.registerConfigCallback(this);
        }
    }

    @Override
    public void onAdLoadTimeout() {
        if (loadCallback != null) {
            loadCallback.onLoadFail(this, 992004, "");
            AdReporter.report(adInfo, 4, 992004, "");
        }
        loadCallback = null;
    }

    @Override
    public void onSplashAdLoadFail(@NonNull AdError adError) {
        if (loadCallback != null) {
            // The caller receives the third-party code and message joined by "|", while the report
            // uses the mediation code with the third-party code and message joined without a
            // separator.
            loadCallback.onLoadFail(this, adError.code, adError.thirdSdkErrorCode + "|" + adError.thirdSdkErrorMessage);
            AdReporter.report(adInfo, 4,
                    adError.code, adError.thirdSdkErrorCode + "" + adError.message);
        }
        loadCallback = null;
    }

    @Override
    public void onSplashAdLoadSuccess() {
        if (loadCallback != null) {
            loadCallback.onLoadSuccess(this);
            loadCallback = null;
        }
    }

    //---------------
    // 静态嵌套类
    //---------------

    /**
     * 广告封装类
     */
    public static class GroMoreSplashAdWrapper extends SplashEventListener implements GMSplashAdListener {

        public GMSplashAd gmSplashAd;

        public GroMoreSplashAdWrapper(GroMoreSplashAd splashAd) {
            super(splashAd);

            // The ad moves to the wrapper and the loader keeps no Activity, so isValid turns
            // false.
            this.gmSplashAd = splashAd.gmSplashAd;

            //-- 断开联系
            splashAd.gmSplashAd = null;
            splashAd.activityRef = null;
        }

        @Override
        public void show(ViewGroup parent) {
            // Unlike the full-screen loaders, this ad needs a container; a null parent fails the
            // show and releases the ad.
            if (parent == null) {
                onAdShowError(992011, "容器不能为空");
                release();
                return;
            }

            //-- 展示广告
            try {
                // The wrapper registers itself as the listener before showAd so that show, click,
                // dismiss and failure events reach it.
                gmSplashAd.setAdSplashListener(this);
                gmSplashAd.showAd(parent);
            } catch (Throwable e) {
                Logger.error(TAG, "showFullScreenVideoAd error", e);
                onAdShowError(993002, TAG + "_" + e.getClass().getSimpleName());
                release();
            }
        }

        public final void release() {
            gmSplashAd = null;
        }

        @Override
        public void onAdClicked() {
            this.onAdClick();
        }

        @Override
        public void onAdShow() {
            // When the SDK supplies show eCPM, the show is reported through reportEcpm with the
            // network slot id, the formatted eCPM and the bidding type; the base onAdShow runs
            // only when that info is null.
            GMAdEcpmInfo featured = gmSplashAd.getShowEcpm();
            if (featured != null) {
                reportEcpm(featured.getAdNetworkRitId(), EcpmFormatter.format(featured),
                        String.valueOf(featured.getReqBiddingType()));
            } else {
                super.onAdShow();
            }
        }

        @Override
        public void onAdShowFail(@NonNull AdError adError) {
            reportAdError(adError.code, adError.message);
            onAdShowError(adError.code, adError.message);
            release();
        }

        /**
         * Skips are not forwarded; closing is handled in onAdDismiss.
         */
        @Override
        public void onAdSkip() {

        }

        @Override
        public void onAdDismiss() {
            onAdClose();
            release();
        }
    }

}
