// Stand-in for the xlx voice red-packet SDK, an ad service that can't be had here: voice ads: each user gets DAILY_LIMIT a day; an ad
// carries a reward pool of AD_REMAIN and shows as a plain view over the activity, where a tap on
// the text is reading the slogan aloud (the reward) and "关闭" closes it.
package com.xlx.speech.voicereadsdk.entrance;

import android.app.Activity;

import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.AdSlot;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import stand.ads.StandInAd;

public class SpeechVoiceSdk {

    public static final int DAILY_LIMIT = 3;
    public static final float AD_REMAIN = 100;
    public static final SpeechVoiceSdk MANAGER = new SpeechVoiceSdk();

    public final Map<String, Integer> shownToday = new HashMap<>();
    public AdSlot slot;

    public static SpeechVoiceSdk getAdManger() {
        return MANAGER;
    }

    public String todayKey(AdSlot slot) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + "/" + slot.mediaUserId;
    }

    public void loadVoiceAd(Activity activity, final AdSlot slot, final VoiceAdLoadListener listener) {
        StandInAd.post(() -> {
            if (slot.resourceId == null || slot.resourceId.isEmpty()) {
                listener.onAdLoadError(1001, "广告位为空");
                return;
            }
            this.slot = slot;
            Integer shown = shownToday.get(todayKey(slot));
            listener.onAdLoadSuccess(0, 1, DAILY_LIMIT - (shown == null ? 0 : shown));
        });
    }

    public void showVoiceAd(Activity activity, final VoiceAdListener listener) {
        final AdSlot shownSlot = slot;
        if (shownSlot == null) {
            listener.onAdError(1002);
            return;
        }
        slot = null;
        Integer shown = shownToday.get(todayKey(shownSlot));
        shownToday.put(todayKey(shownSlot), (shown == null ? 0 : shown) + 1);
        AdReward reward = listener.getRewardInfo(AD_REMAIN, new AdReward(), 1, false);
        StandInAd.showFullScreen(activity, "读出口令领取 " + reward.rewardCount + reward.rewardName,
                () -> listener.onRewardVerify(shownSlot.resourceId, AD_REMAIN, 1, false), listener::onAdClose);
        listener.onAdShow();
    }
}
