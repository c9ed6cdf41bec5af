/*
 * A loaded rewarded ad; RewardVideoAd only shows it while isValid() returns true.
 */
package com.zj.zjsdk.api.v2.rewarded;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjRewardVideoAdListener;

public interface ZJRewardedAd {

    void setInteractionListener(ZjRewardVideoAdListener listener);

    void showAd(Activity activity);

    boolean isValid();
}
