// Stand-in for the GroMore (ByteDance) mediation SDK, an ad service that can't be had here: a granted reward.
package com.bytedance.msdk.api.reward;

public class RewardItem {

    public final boolean verified;

    public RewardItem(boolean verified) {
        this.verified = verified;
    }

    public boolean rewardVerify() {
        return verified;
    }
}
