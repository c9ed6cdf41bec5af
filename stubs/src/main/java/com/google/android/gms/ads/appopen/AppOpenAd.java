// Stand-in for Google Mobile Ads, an ad service that can't be had here: an app-open ad, shown once as a plain view over the activity.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import stand.ads.StandInAd;

public class AppOpenAd {

    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public final String adUnitId;
    public FullScreenContentCallback callback;
    public boolean shown;

    public AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The request and the orientation are ignored. Only an empty or null ad unit fails to load.
     */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback loadCallback) {
        StandInAd.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit"));
                return;
            }
            loadCallback.onAdLoaded(new AppOpenAd(adUnitId));
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (shown) {
            callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
            return;
        }
        shown = true;
        // The callback must be set before show: callback::onAdClicked throws on null here, while
        // the library shows the ad without a callback.
        StandInAd.showFullScreen(activity, "Google " + adUnitId, callback::onAdClicked,
                callback::onAdDismissedFullScreenContent);
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
    }

    public abstract static class AppOpenAdLoadCallback {

        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
