// Stand-in for the Baidu Mobads SDK, an ad service that can't be had here: hears an interstitial.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {

    void onADLoaded();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void onADExposed();

    void onADExposureFailed();

    void onAdClick();

    void onLpClosed();

    void onAdClose();

    void onNoAd(int errorCode, String message);
}
