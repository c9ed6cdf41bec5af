package com.zj.zjdsp.internal.callback;

import android.app.Activity;

import com.zj.zjdsp.ad.ZjDspRewardVideoAd;

/**
 * 激励视频 API 接口
 */
public interface RewardVideoAdProviderContract extends BiddingAdApi {

    /**
     * 加载广告
     */
    void load();

    /**
     * 展示广告
     *
     * @param activity Activity
     */
    void show(Activity activity);

    /**
     * 设置奖励选项
     *
     * @param rewardOptions 奖励选项
     */
    void setRewardOptions(ZjDspRewardVideoAd.RewardOptions rewardOptions);

    /**
     * 设置是否静音
     *
     * @param muted 是否静音
     */
    void setMuted(boolean muted);

    /**
     * 设置关闭时间
     *
     * @param second 关闭时间
     */
    void setCloseTime(int second);

    /**
     * 设置是否可跳过
     *
     * @param isSkippable 是否可跳过
     */
    void setSkippable(boolean isSkippable);

    /**
     * 设置是否自动关闭
     *
     * @param closeOnComplete 是否自动关闭
     */
    void setCloseOnComplete(boolean closeOnComplete);

    /**
     * 设置是否为横屏
     *
     * @param isLandscape 是否为横屏
     */
    void setLandscape(boolean isLandscape);

    /**
     * 设置是否为服务端校验回调
     *
     * @param isServerVerify 是否为服务端校验回调
     */
    void setServerVerify(boolean isServerVerify);

    boolean isValid();

}
