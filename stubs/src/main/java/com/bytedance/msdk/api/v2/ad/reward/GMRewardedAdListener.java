// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: a listener.
package com.bytedance.msdk.api.v2.ad.reward;

import android.support.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public interface GMRewardedAdListener {

    void onRewardedAdShow();

    void onRewardedAdShowFail(@NonNull AdError adError);

    void onRewardClick();

    void onRewardedAdClosed();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(@NonNull RewardItem rewardItem);

    void onSkippedVideo();
}
