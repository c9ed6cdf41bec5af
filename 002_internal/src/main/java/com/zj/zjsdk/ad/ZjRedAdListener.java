/*
 * Red-packet ad events. RedAd calls onZjAdLoad once its ad is loaded and onZjAdError for every
 * failure.
 */
package com.zj.zjsdk.ad;

public interface ZjRedAdListener {

    void onZjAdLoad();

    void onZjAdShow();

    void onZjAdSuccess(int reward, int step, boolean isMultipleReward);

    void onZjVoiceComplete();

    float onGetRewardInfo(int reward, int step, boolean isMultipleReward);

    void onZjAdClose();

    void onZjAdError(ZjAdError error);
}
