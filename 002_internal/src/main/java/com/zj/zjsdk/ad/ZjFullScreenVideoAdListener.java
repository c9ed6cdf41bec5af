/*
 * Interstitial events, plus the moments the video is cached and played to the end.
 */
package com.zj.zjsdk.ad;

public interface ZjFullScreenVideoAdListener extends ZjInterstitialAdListener {

    void onZjAdVideoCached();

    void onZjAdVideoComplete();
}
