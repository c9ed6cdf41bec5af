/*
 * Shows a Google Mobile Ads adaptive banner inside the host container. loadAd resets the shared
 * loadSuccess and exposed flags, then builds an AdView on the UI thread and starts the request.
 * The AdView listener sends load results to loadListener and sends click, impression and close
 * events to eventCallback. showAd only attaches the view after onAdLoaded has set loadSuccess, so
 * callers must load and wait for that callback before showing. destroyAd detaches and releases the
 * view, and it runs automatically when the ad closes.
 */
package com.zj.zjsdkplug.internal.banner;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdkplug.internal.callback.AdEventCallback;
import com.zj.zjsdkplug.internal.load.AdLoadListener;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.params.AdParams;
import com.zj.zjsdkplug.internal.report.AdReporter;
import com.zj.zjsdkplug.internal.util.DisplayUtils;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * desc   : banner广告
 */
public class GoogleBannerAd extends BaseBannerAd {

    public static final String TAG = "-406";

    public AdView adView;

    public GoogleBannerAd(AdLoadListener loadListener, Activity activity, String placementId,
                   AdInfo adInfo, AdEventCallback eventCallback, ViewGroup container, AdParams params) {
        super(loadListener, activity, placementId, adInfo, eventCallback, container, params);
    }

    @Override
    public void showAd() {
        // With no eventCallback there is nowhere to report either outcome, so showAd does nothing
        // at all.
        if (eventCallback != null) {
            // Showing needs both a built view and a completed load; an unloaded or destroyed
            // banner reports code 993003 with an empty message instead.
            if (adView == null || !loadSuccess) {
                eventCallback.onAdShowFail(adInfo, 993003, "");
            } else {
                try {
                    // The container is emptied so the banner ends up as its only child; a failure
                    // here is only logged and does not prevent adding the view.
                    container.removeAllViews();
                } catch (Throwable ignored) {
                    Logger.error(TAG, "setVisibility error", ignored);
                }
                try {
                    // Caller-supplied layout params win; without them addView uses the container's
                    // default params for a child.
                    final ViewGroup.LayoutParams layoutParams = adParams.layoutParams;
                    if (layoutParams != null) {
                        container.addView(adView, layoutParams);
                    } else {
                        container.addView(adView);
                    }
                } catch (Throwable ignored) {
                    Logger.error(TAG, "addView error", ignored);
                    // Attach failures are logged and also forwarded to eventCallback through
                    // AdErrorReporter with code 993002.
                    AdErrorReporter.report(ignored, "", eventCallback, adInfo, 993002);
                }
            }
        }
    }

    @Override
    public void loadAd() {
        // Nothing is loaded without a listener to receive the result; the flags are reset so a
        // reload starts as neither loaded nor exposed.
        if (loadListener != null) {
            loadSuccess = false;
            exposed = false;
            // A missing or finishing activity fails synchronously with 992012, before any view is
            // created.
            if (activity == null || activity.isFinishing()) {
                loadListener.onAdLoadFailed(adInfo, 992012, "Activity为空或Finished");
                return;
            }

            // Construction and loading are posted to the UI thread, so loadAd returns before the
            // load finishes and the outcome only arrives through the AdListener below.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        adView = new AdView(activity);
                        adView.setAdSize(computeAdSize(activity));
                        adView.setAdUnitId(adInfo.placementId);
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdOpened() {
                            }

                            @Override
                            public void onAdClosed() {
                                // The view is destroyed before onAdClose is sent, so adView is
                                // null afterwards and a later showAd reports 993003 until the ad
                                // is loaded again.
                                destroyAd();
                                if (eventCallback != null) {
                                    eventCallback.onAdClose(adInfo);
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                // A load failure goes both to the listener and to AdReporter,
                                // using the SDK's own error code and message.
                                if (loadListener != null) {
                                    loadListener.onAdLoadFailed(adInfo, adError.getCode(), adError.getMessage());
                                    AdReporter.report(adInfo, 4, adError.getCode(), adError.getMessage());
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                if (eventCallback != null) {
                                    eventCallback.onAdClick(adInfo);
                                }
                            }

                            @Override
                            public void onAdImpression() {
                                // The exposed flag limits onAdExposure to once per load, however
                                // many impressions the SDK reports; loadAd clears it.
                                if (!exposed) {
                                    if (eventCallback != null) {
                                        eventCallback.onAdExposure(adInfo, null);
                                    }
                                    exposed = true;
                                }
                            }

                            @Override
                            public void onAdLoaded() {
                                if (loadListener != null) {
                                    // loadSuccess is set before the callback, so a listener may
                                    // call showAd directly from inside onAdLoaded.
                                    loadSuccess = true;
                                    loadListener.onAdLoaded(adInfo, GoogleBannerAd.this);
                                }
                            }
                        });
                        adView.loadAd(new AdRequest.Builder().build());
                    } catch (Throwable ignored) {
                        Logger.error(TAG, "loadBannerExpressAd error", ignored);
                        // Errors thrown while building or starting the request are logged and
                        // reported to loadListener with code 992002 and the "-406_" prefix.
                        AdLoadErrorReporter.report(ignored, "-406_", loadListener, adInfo, 992002);
                    }
                }
            });
        }
    }

    @Override
    public void destroyAd() {
        // The detach and destroy steps have separate guards and try blocks, so a failure while
        // detaching does not skip destroy.
        if (adView != null) {
            try {
                final ViewParent parent = adView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(adView);
                }
            } catch (Throwable ignored) {
                Logger.error(ignored);
            }
        }
        if (adView != null) {
            try {
                adView.destroy();
            } catch (Throwable ignored) {
                Logger.error(TAG, "destroy error", ignored);
            }
        }
        // The field is cleared even if destroy threw, so a later showAd always sees no view.
        adView = null;
    }

    /**
     * Picks the banner width passed to the adaptive size: an explicit ZjSize width if one is set,
     * otherwise a width derived from the screen or the container.
     */
    public final AdSize computeAdSize(Context context) {
        ZjSize adSize = adParams.size;
        float width;
        if (adSize != null) {
            // The explicit width is used unconverted, because the Google adaptive-size call
            // expects a width in dp.
            width = adSize.getWidth();
        } else {
            try {
                // The screen width is the default; a container that has already been laid out
                // (width > 0) overrides it. Before layout the container width is 0, so the screen
                // width stays.
                width = DisplayUtils.getScreenWidth(context);
                if (container != null && container.getWidth() > 0) {
                    width = DisplayUtils.pxToDip(context, container.getWidth());
                }
            } catch (Throwable e) {
                Logger.error(TAG, "size error", e);
                // If measuring throws, a fixed 1080-pixel width is converted instead.
                width = DisplayUtils.pxToDip(context, 1080.0f);
            }
        }
        // The SDK chooses the height for this width in the current orientation; the cast truncates
        // fractional widths, so 411.7 becomes 411.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) width);
    }
}
