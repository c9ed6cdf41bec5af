/*
 * Loads a red packet ad for the H5 bridge, shows it once it loads and maps listener calls onto
 * named AdCallback events. The reward amount comes from computeReward. The SDK asks for it through
 * onGetRewardInfo, and the same method fills the reward event, so both see the same figure. The
 * figure depends on extra3, parsed once in the constructor. A positive number is a ratio applied
 * to the SDK's reward, and anything else is read as a semicolon list of fixed amounts.
 */
package com.zj.zjsdkplug.internal.h5ad;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRedAdListener;
import com.zj.zjsdkplug.internal.ad.RedAd;
import com.zj.zjsdkplug.internal.callback.AdCallback;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.lang.ref.WeakReference;

/**
 * 红包广告
 */
@SuppressWarnings("unused")
public class RedAdLoader {

    /**
     * 广告代码位
     */
    public final String codeId;
    /**
     * Activity 的弱引用
     */
    public final WeakReference<Activity> activityRef;
    public final String extra1;
    public final String extra2;
    /**
     * 奖励比例，或以分号分隔的各步奖励值
     */
    public final String extra3;
    /**
     * 奖励比例
     */
    public float ratio;
    /**
     * 事件回调接口
     */
    public final AdCallback callback;
    /**
     * 红包广告实例
     */
    public RedAd redAd;

    public RedAdLoader(WeakReference<Activity> activityRef, String codeId, String extra1, String extra2, String extra3, AdCallback callback) {
        this.activityRef = activityRef;
        this.codeId = codeId;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.callback = callback;
        // An extra3 that is missing or not a single number, such as "10;20", leaves ratio at 0, so
        // computeReward uses list mode.
        try {
            this.ratio = Float.parseFloat(this.extra3);
        } catch (NumberFormatException | NullPointerException e) {
            this.ratio = 0;
        }
    }

    /**
     * 加载广告
     */
    public void load() {
        // 初始化红包广告
        redAd = new RedAd(activityRef.get(), codeId, new ZjRedAdListener() {
            @Override
            public void onZjAdLoad() {
                Logger.log("H5Page", "onZjAdLoad: " + codeId);
                callback.onEvent("onZjAdLoad", "");
                // 加载成功后显示
                redAd.showAd();
            }

            @Override
            public void onZjAdSuccess(int reward, int step, boolean isMultipleReward) {
                // The payload is JSON built by string concatenation. With ratio 0.5, reward 200,
                // step 1 and no multiple, it reads
                // {"reward":100.0,"step":1,"isMultipleReward":false}.
                callback.onEvent("onZjAdReward", "{\"reward\":" + computeReward(reward, step, isMultipleReward) + ",\"step\":" + step + ",\"isMultipleReward\":" + isMultipleReward + "}");
            }

            public void onZjVoiceComplete() {
            }

            @Override
            public void onZjAdError(ZjAdError error) {
                Logger.log("H5Page", "onZjAdError: " + error.getErrorCode() + " | " + error.getErrorMsg());
                callback.onEvent("onZjAdError", error.getErrorMsg());
            }

            @Override
            public void onZjAdShow() {
                callback.onEvent("onZjAdShow", "");
            }

            @Override
            public void onZjAdClose() {
                callback.onEvent("onZjAdClosed", "");
            }

            @Override
            public float onGetRewardInfo(int reward, int step, boolean isMultipleReward) {
                return computeReward(reward, step, isMultipleReward);
            }
        });
        // 加载广告
        redAd.loadAd(extra1, extra2);
    }

    /**
     * 计算奖励数值<br>
     * 存在比例和数值2种方式
     *
     * @param reward           奖励数量
     * @param step             奖励步数
     * @param isMultipleReward 是否多倍奖励
     * @return 奖励数值
     */
    public final float computeReward(int reward, int step, boolean isMultipleReward) {
        // 0 is returned when neither mode yields a value, including after any parse or index
        // failure swallowed below.
        float rewardsRatio = 0f;
        // 百分比比例红包
        if (this.ratio > 0) {
            rewardsRatio = reward * this.ratio;
        }
        // 特定值红包
        else if (StringUtils.isNotEmpty(extra3)) {
            try {
                String[] rewardArr = extra3.split(";");
                // For extra3 "10;20;30": step 1 takes 10, a multiple reward at step 2 takes 20,
                // and a plain reward at step 2 or later takes the last entry, 30. A multiple
                // reward at step 4 finds no entry and keeps 0. Step 0 or below indexes -1 or
                // lower, and the caught exception leaves 0.
                if (isMultipleReward || step <= 1) {
                    if (rewardArr.length > step - 1)
                        rewardsRatio = Float.parseFloat(rewardArr[step - 1]);
                } else {
                    if (rewardArr.length > 0) {
                        rewardsRatio = Float.parseFloat(rewardArr[rewardArr.length - 1]);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return rewardsRatio;
    }
}
