/*
 * Splash callbacks; SplashAdRenderer fires show when rendered, clicked on an image tap, and
 * dismissed on a skip or a timeout.
 */
package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

public interface ZjDspSplashAdListener {
    void onSplashAdLoaded();

    void onSplashAdShow();

    void onSplashAdClicked();

    void onSplashAdDismissed();

    void onSplashAdError(ZjDspAdError error);
}
