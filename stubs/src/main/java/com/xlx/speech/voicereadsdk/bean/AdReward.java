// Stand-in for the xlx voice red-packet SDK, an ad service that can't be had here: the reward a voice ad shows.
package com.xlx.speech.voicereadsdk.bean;

public class AdReward {

    public String rewardName;
    public float rewardCount;

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardCount(float rewardCount) {
        this.rewardCount = rewardCount;
    }
}
