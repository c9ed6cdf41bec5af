/*
 * Rewarded-video events. Right after a load, RewardVideoAd sends onZjAdLoaded with the slot id and
 * then onZjAdVideoCached. It sends onZjAdShowError when nothing valid can be shown.
 */
package com.zj.zjsdk.ad;

public interface ZjRewardVideoAdListener {

    void onZjAdLoaded(String id);

    void onZjAdVideoCached();

    void onZjAdShow();

    void onZjAdShowError(ZjAdError error);

    void onZjAdClick();

    void onZjAdVideoComplete();

    void onZjAdReward(String tradeId);

    void onZjAdTradeId(String tradeId, String extra, boolean verified);

    void onZjAdClose();

    void onZjAdError(ZjAdError error);
}
