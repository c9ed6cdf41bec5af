/*
 * Shows a reward video over an activity and reports the reward. Setters cover reward options,
 * close delay, caching, mute, skip, the close button and sound, and isValid tells whether the
 * loaded ad is valid.
 */
package com.zj.zjdsp.internal.callback;

import android.app.Activity;

import com.zj.zjdsp.ad.ZjDspRewardVideoAd;

/**
 * 激励视频 API 接口
 */
public interface RewardVideoAdProviderContract extends BiddingAdApi {
    void reportReward();

    void showAd(Activity activity);

    void setRewardOptions(ZjDspRewardVideoAd.RewardOptions rewardOptions);

    void setCloseDelay(int delaySeconds);

    void setCacheEnabled(boolean cacheEnabled);

    void setMuteEnabled(boolean enabled);

    void setShowCloseEnabled(boolean enabled);

    void setSkipEnabled(boolean enabled);

    void setSoundEnabled(boolean enabled);

    boolean isValid();
}
