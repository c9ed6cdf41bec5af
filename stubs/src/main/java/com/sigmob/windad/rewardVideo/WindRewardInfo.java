// Stand-in for the Sigmob ad SDK, an ad service that can't be had here: a reward's result.
package com.sigmob.windad.rewardVideo;

public class WindRewardInfo {

    private final boolean reward;

    public WindRewardInfo(boolean reward) {
        this.reward = reward;
    }

    public boolean isReward() {
        return reward;
    }
}
