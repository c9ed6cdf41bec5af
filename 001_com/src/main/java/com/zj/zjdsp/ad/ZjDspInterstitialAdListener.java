/*
 * Interstitial callbacks; InterstitialAdView fires show after showing its dialog, click on image
 * taps, and close from the dialog's dismiss listener.
 */
package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

public interface ZjDspInterstitialAdListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdShow();

    void onInterstitialAdClick();

    void onInterstitialAdClose();

    void onInterstitialAdError(ZjDspAdError error);
}
