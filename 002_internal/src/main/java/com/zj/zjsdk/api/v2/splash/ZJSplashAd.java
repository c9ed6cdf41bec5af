package com.zj.zjsdk.api.v2.splash;

import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjInterstitialAdListener;

/**
 * A loaded splash ad: shown into the given container; its events reach the interaction listener.
 */
public interface ZJSplashAd {

    void setInteractionListener(ZjInterstitialAdListener listener);

    void show(ViewGroup container);
}
