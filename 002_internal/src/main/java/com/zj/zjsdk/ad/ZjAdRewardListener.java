/*
 * Reward callback; an interstitial listener that implements it also receives rewards.
 */
package com.zj.zjsdk.ad;

public interface ZjAdRewardListener {

    void onZjAdReward();
}
