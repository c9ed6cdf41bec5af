/*
 * Wraps a Google Mobile Ads interstitial as a full-screen ad. loadAd posts a load request to the
 * UI thread of the held activity and stores the returned ad in the ad field. show then attaches a
 * content callback and displays that ad. Load results go to loadListener and display events go to
 * eventCallback, while SDK failures are also sent to AdReporter. Dismissal or a show failure
 * clears ad, so after that show reports 993003 until another loadAd succeeds.
 */
package com.zj.zjsdkplug.internal.fullscreen;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zj.zjsdkplug.internal.banner.AdErrorReporter;
import com.zj.zjsdkplug.internal.banner.AdLoadErrorReporter;
import com.zj.zjsdkplug.internal.callback.AdEventCallback;
import com.zj.zjsdkplug.internal.load.AdLoadListener;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.report.AdReporter;

import java.lang.ref.WeakReference;

public class InterstitialAdAdapter extends AbstractFullScreenAd {

    /**
     * Used as the log tag, and with "_" appended as the prefix for load exceptions, giving
     * "-322_".
     */
    public static final String INTERSTITIAL_ERROR_CODE = "-322";

    /**
     * Held weakly so the adapter does not keep the activity alive; each use calls get() again, and
     * the result can turn null between calls.
     */
    public final WeakReference<Activity> activityRef;
    /**
     * Set only by a successful load and cleared on dismissal or show failure; show treats null as
     * having nothing to display.
     */
    public InterstitialAd ad;

    public InterstitialAdAdapter(Activity activity, AdLoadListener loadListener, AdEventCallback eventCallback,
                                 String posId,AdInfo adInfo) {
        super(loadListener, eventCallback, posId,adInfo);
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void loadAd() {
        // Without a listener no one can receive the result, so no request is made at all.
        if (loadListener == null) {
            return;
        }
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            // The load runs on the main thread; the listener is checked again inside because the
            // posted task runs later and reads the field at that time.
            activityRef.get().runOnUiThread(() -> {
                        if (loadListener == null) {
                            return;
                        }
                        try {
                            // 先预加载
                            InterstitialAd.load(activityRef.get(), adInfo.placementId,
                                    new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                                        @Override
                                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                            if (loadListener != null) {
                                                // The ad is kept only while a listener exists, so a
                                                // load that completes after the listener is cleared
                                                // leaves ad unchanged.
                                                ad = interstitialAd;
                                                loadListener.onAdLoaded(adInfo, InterstitialAdAdapter.this);
                                            }
                                        }

                                        @Override
                                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                            // Clears any earlier ad so a later show cannot display
                                            // a stale one.
                                            ad = null;
                                            if (loadListener != null) {
                                                loadListener.onAdLoadFailed(adInfo, loadAdError.getCode(),
                                                        loadAdError.getMessage());
                                                // Reported with type 4 and the SDK's own code and
                                                // message, the same shape show failures use below.
                                                AdReporter.report(adInfo, 4, loadAdError.getCode(),
                                                        loadAdError.getMessage());
                                            }
                                        }
                                    });
                        } catch (Throwable t) {
                            // Only exceptions thrown synchronously by the load call land here;
                            // asynchronous SDK failures arrive in onAdFailedToLoad instead.
                            Logger.error(INTERSTITIAL_ERROR_CODE, "InterstitialAd.load error", t);
                            AdLoadErrorReporter.report(t, INTERSTITIAL_ERROR_CODE + "_", loadListener, adInfo, 992002);
                        }
                    }
            );
        } else {
            // Fails at once with 992012 when the activity is gone or finishing; nothing is posted
            // to the UI thread.
            loadListener.onAdLoadFailed(adInfo, 992012, "Activity\u4e3a\u7a7a\u6216Finished");
        }
    }

    @Override
    public void show(Activity activity) {
        if (ad != null) {
            try {
                // A null argument falls back to the activity given at construction.
                if (activity == null) {
                    activity = activityRef.get();
                }
                if (activity != null && !activity.isFinishing()) {
                    // The callback is attached on every show, before ad.show, so the events of
                    // this display reach eventCallback.
                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            if (eventCallback != null) {
                                // A reward with null extras is always reported before close,
                                // because the interstitial SDK has no reward event of its own.
                                eventCallback.onAdReward(adInfo, null);
                                eventCallback.onAdClose(adInfo);
                            }
                            // After close the ad is dropped, so a repeated show reports 993003
                            // instead of replaying it.
                            ad = null;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            if (eventCallback != null) {
                                eventCallback.onAdShowFail(adInfo, adError.getCode(), adError.getMessage());
                                AdReporter.report(adInfo, 4, adError.getCode(), adError.getMessage());
                            }
                            ad = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                        }

                        @Override
                        public void onAdClicked() {
                            if (eventCallback != null) {
                                eventCallback.onAdClick(adInfo);
                            }
                        }

                        @Override
                        public void onAdImpression() {
                            if (eventCallback != null) {
                                // Show is reported on impression; onAdShowedFullScreenContent
                                // above forwards nothing.
                                eventCallback.onAdShow(adInfo);
                            }
                        }
                    });
                    ad.show(activity);
                } else {
                    if (eventCallback != null) {
                        eventCallback.onAdShowFail(adInfo, 992012, "Activity\u4e3a\u7a7a\u6216Finished");
                    }
                }
            } catch (Throwable t) {
                // Exceptions from attaching the callback or showing go to eventCallback through
                // AdErrorReporter with 993002.
                Logger.error(INTERSTITIAL_ERROR_CODE, "showInterstitialAd error", t);
                if (eventCallback != null) {
                    AdErrorReporter.report(t, "", eventCallback, adInfo, 993002);
                }
            }
        } else {
            if (eventCallback != null) {
                // No loaded ad: reports 993003 with an empty message.
                eventCallback.onAdShowFail(adInfo, 993003, "");
            }
        }
    }



}
