/*
 * Loads an interstitial ad and shows it over an activity; setters control autoplay, auto refresh,
 * countdown length, and whether skip and close are allowed.
 */
package com.zj.zjdsp.internal.callback;

import android.app.Activity;

/**
 * 插屏广告 API
 */
public interface InterstitialAdApi extends BiddingAdApi {
    void loadAd();

    void showAd(Activity activity);

    void setAutoPlay(boolean autoPlay);

    void setAutoRefresh(boolean autoRefresh);

    void setCountdownSeconds(int countdownSeconds);

    void setSkipEnabled(boolean skipEnabled);

    void setCloseEnabled(boolean closeEnabled);
}
