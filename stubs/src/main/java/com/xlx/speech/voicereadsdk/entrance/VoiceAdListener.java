// Stand-in for the xlx voice red-packet SDK, an ad service that can't be had here: hears a shown voice ad.
package com.xlx.speech.voicereadsdk.entrance;

import com.xlx.speech.voicereadsdk.bean.AdReward;

public interface VoiceAdListener {

    AdReward getRewardInfo(float adRemain, AdReward adReward, int station, boolean noFollow);

    AdReward getRewardInfo(float adRemain, AdReward adReward, int station);

    void onAdShow();

    void onAdClose();

    void onAdError(int code);

    void onRewardVerify(String slotId, float rewardAmount, int station, boolean noFollow);

    void onRewardVerify(String slotId, float rewardAmount, int station);
}
