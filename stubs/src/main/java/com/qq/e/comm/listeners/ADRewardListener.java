// Stand-in for the GDT (Tencent) ad SDK, an ad service that can't be had here: hears the reward.
package com.qq.e.comm.listeners;

import java.util.Map;

public interface ADRewardListener {

    void onReward(Map<String, Object> map);
}
