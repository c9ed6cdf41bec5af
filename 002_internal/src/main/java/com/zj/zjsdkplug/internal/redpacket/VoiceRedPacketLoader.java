/*
 * Loads and shows a voice red-packet ad through SpeechVoiceSdk and turns its callbacks into calls
 * on the plugin's RewardListener and ZjRedAdListener. Callers set user fields with setParams, then
 * requestAd builds an AdSlot with this loader as the load listener. A successful load with packets
 * remaining creates a RedPacketAd, which getAd returns. RedPacketAd.showAd gives the SDK a
 * VoiceAdCallback; it forwards show, close, error and reward events to an AdEventCallback that
 * reports them and posts numbered messages to a main-looper Handler. That Handler calls the media
 * listener, scaling the reward by the "sharing" setting.
 */
package com.zj.zjsdkplug.internal.redpacket;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.xlx.speech.voicereadsdk.bean.AdReward;
import com.xlx.speech.voicereadsdk.bean.AdSlot;
import com.xlx.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdListener;
import com.xlx.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRedAdListener;
import com.zj.zjsdk.api.i.IRed;
import com.zj.zjsdkplug.internal.banner.AdErrorReporter;
import com.zj.zjsdkplug.internal.core.BaseAdHolder;
import com.zj.zjsdkplug.internal.callback.AdEventCallback;
import com.zj.zjsdkplug.internal.common.ErrorUtils;
import com.zj.zjsdkplug.internal.loader.AdLoadCallback;
import com.zj.zjsdkplug.internal.loader.RewardListener;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.report.AdReporter;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class VoiceRedPacketLoader implements VoiceAdLoadListener, AdLoadCallback<IRed> {

    /**
     * Prefix for log tags and for error messages built by ErrorUtils.toMessage.
     */
    public static final String ERROR_TAG = "-901";

    public final Activity activity;
    public final RewardListener rewardListener;
    public final ZjRedAdListener zjListener;
    public final String slotId;
    public final AdInfo adInfo;
    /**
     * Read from the "sharing" setting, with "0.8" supplied as the default; a non-numeric value
     * makes Float.parseFloat throw from the constructor. It scales the amount given to the media
     * listener and the fallback reward amount.
     */
    public final float scale;
    /**
     * Stays empty unless setParams receives a non-empty value, so the slot builder gets "" rather
     * than null.
     */
    public String mediaUserId = "";
    /**
     * Null means requestAd sends no nickname.
     */
    public String nickName = null;
    public String userId;
    /**
     * Null until onAdLoadSuccess sees remaining packets, so getAd returns null before a successful
     * load.
     */
    public RedPacketAd rewardAd;

    public VoiceRedPacketLoader(Activity context, RewardListener rewardListener, String slotId, AdInfo adInfo, ZjRedAdListener redAdListener) {
        this.activity = context;
        this.rewardListener = rewardListener;
        this.slotId = slotId;
        this.adInfo = adInfo;
        this.zjListener = redAdListener;
        String sharingText = adInfo.settings.getString("sharing", "0.8");
        scale = Float.parseFloat(sharingText);
    }

    @Override
    public IRed getAd() {
        return rewardAd;
    }

    /**
     * userId is always replaced, even by null or empty, while mediaUserId and nickname change only
     * for non-empty values, so empty arguments keep earlier ones. Call this before requestAd,
     * which reads all three.
     */
    public void setParams(String userId, String mediaUserId, String nickname) {
        this.userId = userId;
        if (StringUtils.isNotEmpty(mediaUserId)) {
            this.mediaUserId = mediaUserId;
        }
        if (StringUtils.isNotEmpty(nickname)) {
            this.nickName = nickname;
        }
    }

    public void requestAd() {
        // A missing or finishing activity fails at once, without contacting the SDK.
        if (activity == null || activity.isFinishing()) {
            rewardListener.onLoadFailed(adInfo, 992012, "Activity为空或Finished", true);
            return;
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setUserId(userId)
                .mediaUserId(mediaUserId)
                .resourceId(adInfo.placementId);

        if (StringUtils.isNotEmpty(nickName)) {
            // If the probe or the call fails, the empty catch drops only the nickname, and loading
            // continues.
            try {
                // nickname() may be missing from the SDK's builder, so probe for it first
                builder.getClass().getMethod("nickname", String.class);
                builder.nickname(nickName);
            } catch (Throwable t) {
            }
        }
        // Errors from building the slot or from the SDK's load call are logged and turned into a
        // load failure, so requestAd does not throw from here.
        try {
            AdSlot adSlot = builder.build();
            SpeechVoiceSdk.getAdManger().loadVoiceAd(activity, adSlot, this);
        } catch (Throwable e) {
            Logger.error(ERROR_TAG, "loadVoiceAd error", e);
            rewardListener.onLoadFailed(adInfo, 992002, ErrorUtils.toMessage(e, ERROR_TAG + "_"), true);
        }
    }

    @Override
    public void onAdLoadSuccess(float mixEcpm, int productId, int remainNum) {
        if (rewardListener == null) {
            return;
        }
        // A remainNum of 0 or less turns a successful load into a failure, reported both to the
        // listener and to AdReporter; mixEcpm and productId are not used.
        if (remainNum > 0) {
            // The holder gets the loader's scale and media listener, and mediaUserId is passed
            // into its rewardName parameter.
            rewardAd = new RedPacketAd(activity, adInfo, slotId, userId, mediaUserId, scale, zjListener);
            rewardListener.onLoaded(adInfo, this);
        } else {
            rewardListener.onLoadFailed(adInfo, 992008, "今日红包已抢完", true);
            AdReporter.report(this.adInfo, 4, 992008, null);
        }
    }

    @Override
    public void onAdLoadError(int i, String s) {
        if (rewardListener != null) {
            // The SDK's code and message are passed through unchanged.
            rewardListener.onLoadFailed(adInfo, i, s, true);
            AdReporter.report(this.adInfo, 4, i, s);
        }
    }

    /**
     * Holder for one loaded ad: SDK events arrive on VoiceAdCallback, go to eventCallback for
     * reporting, and are relayed through handler, so show, close, error and reward calls on the
     * media listener run on the main thread.
     */
    public static class RedPacketAd extends BaseAdHolder implements IRed {

        public final Activity activity;
        public final AdInfo adInfo;
        public final String rewardName;
        public final float rewardScale;
        public final ZjRedAdListener zjListener;
        /**
         * Set on the first show; from then on SDK errors are ignored, so a shown ad is not also
         * reported as failed.
         */
        public boolean adShown = false;

        public RedPacketAd(Activity activity, AdInfo adInfo, String slotId, String userId, String rewardName, float scale, ZjRedAdListener listener) {
            super(slotId, 9, userId);
            this.activity = activity;
            this.adInfo = adInfo;
            this.rewardName = rewardName;
            this.rewardScale = scale;
            this.zjListener = listener;
            // message codes: 3 error, 5 show, 7 reward, 10 close
            this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message msg) {
                    // With no media listener every message is dropped; returning false lets
                    // Handler go on to its own handleMessage.
                    if (zjListener != null) {
                        switch (msg.what) {
                            case 5:
                                zjListener.onZjAdShow();
                                break;
                            case 10:
                                zjListener.onZjAdClose();
                                break;
                            case 3:
                                // The code defaults to 990001 with an empty message; a String
                                // payload keeps that code, and a ZjAdError supplies both values.
                                int errorCode = 990001;
                                String errorMsg = "";
                                if (msg.obj instanceof String) {
                                    errorMsg = (String) msg.obj;
                                } else if (msg.obj instanceof ZjAdError) {
                                    try {
                                        errorCode = ((ZjAdError) msg.obj).getErrorCode();
                                        errorMsg = ((ZjAdError) msg.obj).getErrorMsg();
                                    } catch (Throwable th) {
                                    }
                                }
                                zjListener.onZjAdError(new ZjAdError(errorCode, errorMsg));
                                break;
                            case 7:
                                float rewardAmount = 0;
                                int rewardCount = 1;
                                boolean rewardVerify = false;
                                // Reads the map that onAdReward got. A missing key keeps its
                                // default (amount 0, count 1, verify false); a value of the wrong
                                // type ends parsing and keeps what was read before it.
                                if (msg.obj != null) {
                                    try {
                                        Map<String, Object> mapObj = (Map<String, Object>) msg.obj;
                                        Object amountObj = mapObj.get("rewardAmount");
                                        Object countObj = mapObj.get("station");
                                        Object verifyObj = mapObj.get("noFollow");
                                        if (amountObj != null) {
                                            // The listener gets the scaled amount, cut to int: 2.5
                                            // with scale 0.8 gives 2.0, passed as 2, while
                                            // reportReward got the unscaled 2.5.
                                            rewardAmount = (float) amountObj * rewardScale;
                                        }
                                        if (countObj != null) {
                                            rewardCount = (int) countObj;
                                        }
                                        if (verifyObj != null) {
                                            rewardVerify = (boolean) verifyObj;
                                        }
                                    } catch (Throwable th) {
                                    }
                                }
                                Class cls = zjListener.getClass();
                                try {
                                    // Tries the three-argument onZjAdSuccess first; if finding or
                                    // calling it fails, the two-argument form is invoked by
                                    // reflection, and if that fails too no success is delivered.
                                    cls.getMethod("onZjAdSuccess",
                                            new Class[]{int.class, int.class, boolean.class});
                                    zjListener.onZjAdSuccess((int) rewardAmount, rewardCount, rewardVerify);
                                } catch (Throwable t) {
                                    try {
                                        Method method = cls.getMethod("onZjAdSuccess",
                                                new Class[]{int.class, int.class});
                                        method.invoke(zjListener, (int) rewardAmount, rewardCount);
                                    } catch (Throwable t2) {
                                    }
                                }
                                break;
                        }
                    }
                    return false;
                }
            });
            // In each event the holder's own report comes first, then the handler message, then
            // AdReporter where it is called.
            this.eventCallback = new AdEventCallback() {
                @Override
                public void onAdShow(AdInfo adInfo) {
                    reportExposure(adInfo);
                    sendMessage(handler, 5);
                    AdReporter.report(adInfo, 2);
                }

                @Override
                public void onAdReward(AdInfo adInfo, Map<String, Object> map) {
                    // Parses the map with the same keys and defaults as the handler but without
                    // scaling, so reportReward receives the SDK's raw amount.
                    float reward = 0;
                    int rCount = 1;
                    boolean rVerify = false;
                    if (map != null) {
                        try {
                            Object amountObj = map.get("rewardAmount");
                            Object countObj = map.get("station");
                            Object verifyObj = map.get("noFollow");
                            if (amountObj != null) {
                                reward = (float) amountObj;
                            }
                            if (countObj != null) {
                                rCount = (int) countObj;
                            }
                            if (verifyObj != null) {
                                rVerify = (boolean) verifyObj;
                            }
                        } catch (Throwable th) {
                        }
                    }
                    reportReward(adInfo, reward, rCount, rVerify);
                    sendMessage(handler, 7, map);
                    AdReporter.report(adInfo, 3);
                }

                @Override
                public void onAdClose(AdInfo adInfo) {
                    sendMessage(handler, 10);
                }

                @Override
                public void onAdShowFail(AdInfo adInfo, int i, String s) {
                    reportError(adInfo, i, s);
                    sendMessage(handler, 3, new ZjAdError(i, s));
                }
            };
        }

        @Override
        public void setNickName(String name) {
        }

        @Override
        public void loadAd(String userId, String nickName) {
        }

        /**
         * Each call hands the SDK a new VoiceAdCallback bound to this holder; an exception from
         * the SDK is logged and, if an event callback exists, reported through AdErrorReporter
         * with code 993002.
         */
        @Override
        public void showAd() {
            try {
                SpeechVoiceSdk.getAdManger().showVoiceAd(activity, new VoiceAdCallback());
            } catch (Throwable t) {
                Logger.error(ERROR_TAG, "showVoiceAd error", t);
                AdEventCallback callback = this.eventCallback;
                if (callback != null) {
                    AdErrorReporter.report(t, "", callback, adInfo, 993002);
                }
            }
        }

        /**
         * Asks the media listener for the reward to display, first through a three-argument
         * onGetRewardInfo, then by reflection through a two-argument one whose result counts only
         * if it is a Float; negative answers become 0. Unlike the handler, this runs on the SDK's
         * calling thread.
         */
        public final float getRewardAmount(float amount, int count, boolean verify) {
            float reward = 0;
            try {
                if (zjListener != null) {
                    Class cls = zjListener.getClass();
                    try {
                        cls.getMethod("onGetRewardInfo",
                                new Class[]{int.class, int.class, boolean.class});
                        reward = zjListener.onGetRewardInfo((int) amount, count, verify);
                    } catch (Throwable t) {
                        try {
                            Method method = cls.getMethod("onGetRewardInfo",
                                    new Class[]{int.class, int.class});
                            Object retObj = method.invoke(zjListener, (int) amount, count);
                            if (retObj instanceof Float) {
                                reward = (float) retObj;
                            }
                        } catch (Throwable t2) {
                        }
                    }
                    reward = Math.max(0, reward);
                }
            } catch (Throwable t) {
                Logger.error(ERROR_TAG, "onGetRewardInfo error", t);
            }
            // When the listener gives nothing positive, the amount is computed instead: 5 with
            // scale 0.8 gives 4, then 0.004, 40 and finally 24.
            if (reward > 0) {
                return reward;
            }
            return (amount * rewardScale) / 1000 * 10000 * 0.6f;
        }

        public class VoiceAdCallback implements VoiceAdListener {
            @Override
            public AdReward getRewardInfo(float adRemain, AdReward adReward, int station, boolean noFollow) {
                try {
                    adReward.setRewardName(rewardName);
                    float reward = getRewardAmount(adRemain, station, noFollow);
                    adReward.setRewardCount(reward);
                } catch (Throwable t) {
                    Logger.error(ERROR_TAG, "getRewardInfo error", t);
                }
                return adReward;
            }

            @Override
            public AdReward getRewardInfo(float adRemain, AdReward adReward, int station) {
                // Overloads without noFollow pass false.
                return getRewardInfo(adRemain, adReward, station, false);
            }

            @Override
            public void onAdShow() {
                // Set before forwarding, so any error the SDK reports after this point is dropped.
                adShown = true;
                AdEventCallback callback = eventCallback;
                if (callback != null) {
                    callback.onAdShow(adInfo);
                }
            }

            @Override
            public void onAdClose() {
                AdEventCallback callback = eventCallback;
                if (callback != null) {
                    callback.onAdClose(adInfo);
                }
            }

            @Override
            public void onAdError(int code) {
                // Before a show, the code is sent to onAdShowFail with an empty message and also
                // to AdReporter.
                if (adShown) {
                    return;
                }
                AdEventCallback callback = eventCallback;
                if (callback != null) {
                    String error = "";
                    callback.onAdShowFail(adInfo, code, error);
                    AdReporter.report(adInfo, 4, code, error);
                }
            }

            @Override
            public void onRewardVerify(String slotId, float rewardAmount, int station, boolean noFollow) {
                if (eventCallback != null) {
                    // Stores the values under the keys onAdReward and the handler read back;
                    // autoboxing makes them Float, Integer and Boolean, matching their casts.
                    Map<String, Object> map = new HashMap<>();
                    map.put("rewardAmount", rewardAmount);
                    map.put("station", station);
                    map.put("noFollow", noFollow);
                    eventCallback.onAdReward(adInfo, map);
                }
            }

            @Override
            public void onRewardVerify(String slotId, float rewardAmount, int station) {
                onRewardVerify(slotId, rewardAmount, station, false);
            }
        }
    }
}
