/*
 * Reward video callbacks; RewardVideoAdView forwards page show, reward with the ad id, video
 * completion, click, close and display errors to these methods.
 */
package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

public interface ZjDspRewardVideoAdListener {
    void onRewardVideoAdLoaded(String adId);

    void onRewardVideoAdVideoCached();

    void onRewardVideoAdShow();

    void onRewardVideoAdClick();

    void onRewardVideoAdReward(String adId);

    void onRewardVideoAdComplete();

    void onRewardVideoAdClose();

    void onRewardVideoAdError(ZjDspAdError error);
}
