/*
 * Loads an AdMob app-open ad as a splash ad and passes it to a wrapper that shows it full screen.
 * loadAd runs on the main thread, fetches the ad with the context from ActivityTracker, and
 * reports one outcome through the load callback. createSplashAd then moves the loaded ad and the
 * activity reference out of this object into AdmobSplashAdWrapper. The wrapper shows the ad on the
 * remembered Activity and forwards the SDK's full-screen events to the listener base class. A
 * wrapper should only be created after a successful load, because it takes whatever appOpenAd
 * holds at that moment.
 */
package com.zj.zjsdkplug.internal.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.zj.zjsdk.api.v2.splash.ZJSplashAd;
import com.zj.zjdsp.internal.util.ActivityTracker;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.report.AdReporter;
import com.zj.zjsdkplug.internal.load.callback.AdLoadCallback;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.WeakReference;

public class AdmobSplashAd extends BaseSplashAd {

    public static final String TAG = "--120";
    /**
     * Set only by a successful load and cleared when the wrapper takes ownership, so it is
     * non-null only between load success and createSplashAd.
     */
    public AppOpenAd appOpenAd;
    public WeakReference<Activity> activityRef;

    public AdmobSplashAd(WeakReference<Activity> activityRef, AdLoadCallback<ZJSplashAd> loadCallback, String adLocalId, AdInfo adInfo) {
        super(loadCallback, adLocalId, adInfo);
        this.activityRef = activityRef;
    }

    @Override
    public void loadAd() {
        // The load is posted to the main looper, so loadAd returns at once and every callback
        // below arrives later on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loadCallback == null) {
                    return;
                }

                //-- 检查Activity状态
                Context context = ActivityTracker.getInstance().getContext();
                // The load uses the context from ActivityTracker, not activityRef; activityRef is
                // only used later to show the ad.
                if (context == null) {
                    loadCallback.onLoadFail(AdmobSplashAd.this, 992012, "Activity为空或Finished");
                    return;
                }

                //-- 拉取全屏广告
                try {
                    AdRequest request = new AdRequest
                            .Builder()
                            .build();
                    AppOpenAd.load(context, adInfo.placementId, request,
                            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                            new AppOpenAd.AppOpenAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull AppOpenAd ad) {
                                    if (loadCallback != null) {
                                        appOpenAd = ad;
                                        loadCallback.onLoadSuccess(AdmobSplashAd.this);
                                    }
                                    // Clearing the callback after the first result turns any
                                    // repeated SDK load callback into a no-op.
                                    loadCallback = null;
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError error) {
                                    if (loadCallback != null) {
                                        loadCallback.onLoadFail(AdmobSplashAd.this, error.getCode(), error.getMessage());
                                        AdReporter.report(adInfo, 4, error.getCode(), error.getMessage());
                                    }
                                    loadCallback = null;
                                }
                            });
                } catch (Throwable e) {
                    Logger.error(TAG, "AppOpenAd.load error", e);
                    // A throw while building the request or calling load is reported as a load
                    // failure whose message is the tag plus the exception's simple class name; for
                    // example, a NullPointerException gives TAG + "_NullPointerException".
                    loadCallback.onLoadFail(AdmobSplashAd.this, 992002, TAG + "_" + e.getClass().getSimpleName());
                }
            }
        });
    }

    @Override
    public ZJSplashAd createSplashAd() {
        return new AdmobSplashAdWrapper(this);
    }

    @Override
    public boolean isValid() {
        // Becomes false once createSplashAd has moved the ad into a wrapper.
        return appOpenAd != null;
    }

    public static class AdmobSplashAdWrapper extends SplashEventListener {

        public AppOpenAd appOpenAd;
        public WeakReference<Activity> activityRef;
        public FullScreenContentCallback fullScreenCallback;

        public AdmobSplashAdWrapper(AdmobSplashAd splashAd) {
            super(splashAd);
            // Ownership of the ad and the activity reference moves to the wrapper; nulling them on
            // the source means the loader can no longer show the ad or report it as valid.
            this.appOpenAd = splashAd.appOpenAd;
            this.activityRef = splashAd.activityRef;

            //-- 断开联系
            splashAd.appOpenAd = null;
            splashAd.activityRef = null;
        }

        @Override
        public void show(ViewGroup parent) {
            Activity currentActivity = activityRef != null ? activityRef.get() : null;
            // A missing, finishing or destroyed Activity ends the show with an error and drops the
            // references, so this wrapper cannot be shown again.
            if (currentActivity == null || currentActivity.isFinishing()
                    || currentActivity.isDestroyed()) {
                onAdShowError(992011, "容器不能为空");
                release();
                return;
            }

            //-- 展示全屏广告
            try {
                // The callback is registered before show() so that the shown, click, dismiss and
                // failure events all reach the listener base class; dismissal and show failure
                // both release the wrapper.
                fullScreenCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        onAdClose();
                        releaseAd(AdmobSplashAdWrapper.this);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                        reportAdError(adError.getCode(), adError.getMessage());
                        onAdShowError(993006, adError.getCode() + "|" + adError.getMessage());
                        releaseAd(AdmobSplashAdWrapper.this);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        onAdShow();
                    }

                    // Impressions are not forwarded; the show event comes from
                    // onAdShowedFullScreenContent.
                    @Override
                    public void onAdImpression() {
                    }

                    @Override
                    public void onAdClicked() {
                        onAdClick();
                    }
                };
                appOpenAd.setFullScreenContentCallback(fullScreenCallback);
                appOpenAd.show(currentActivity);
            } catch (Throwable e) {
                Logger.error(TAG, "show error", e);
                onAdShowError(993002, TAG + "_" + e.getClass().getSimpleName());
                release();
            }
        }

        public static void releaseAd(AdmobSplashAdWrapper adWrapper) {
            adWrapper.release();
        }

        /**
         * After this runs, a later call to show fails the null activity check and reports a show
         * error.
         */
        public final void release() {
            activityRef = null;
            appOpenAd = null;
            fullScreenCallback = null;
        }

    }

}
