/*
 * RewardOptions groups a user id, reward name and amount, and an extra string as plain mutable
 * fields.
 */
package com.zj.zjdsp.ad;

public class ZjDspRewardVideoAd {

    public static class RewardOptions {
        public String userId;
        public String rewardName;
        public int rewardAmount;
        public String extra;
    }
}
