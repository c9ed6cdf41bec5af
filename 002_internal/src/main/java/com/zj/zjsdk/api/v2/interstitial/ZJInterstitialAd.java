package com.zj.zjsdk.api.v2.interstitial;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjInterstitialAdListener;

/**
 * A loaded interstitial ad. A listener that is also a ZjAdRewardListener receives the reward.
 */
public interface ZJInterstitialAd {

    void setInteractionListener(ZjInterstitialAdListener listener);

    void showAd(Activity activity);

    boolean isValid();
}
