/*
 * Loads a reward video for the H5 bridge and shows it as soon as it loads. The request's extra
 * values, count and flag are passed through to RewardVideoAd. Listener calls become named
 * AdCallback events. The trade ID, show-error and cached callbacks are ignored, and the cached
 * event is sent together with the loaded one instead.
 */
package com.zj.zjsdkplug.internal.h5ad;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdkplug.internal.ad.RewardVideoAd;
import com.zj.zjsdkplug.internal.callback.AdCallback;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.WeakReference;

/**
 * 激励视频广告
 */
@SuppressWarnings("unused")
public class RewardVideoAdLoader {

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
    public final int count;
    public final String extra3;
    public final int flag;
    /**
     * 回调接口
     */
    public final AdCallback callback;
    /**
     * 激励视频广告
     */
    public RewardVideoAd rewardAd;

    public RewardVideoAdLoader(WeakReference<Activity> activityRef, String codeId, String extra1, String extra2, int count, String extra3, int flag, AdCallback callback) {
        this.activityRef = activityRef;
        this.codeId = codeId;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.count = count;
        this.extra3 = extra3;
        this.flag = flag;
        this.callback = callback;
    }

    /**
     * 加载广告
     */
    public void load() {
        // 初始化激励视频广告
        rewardAd = new RewardVideoAd(activityRef.get(), codeId, true, new ZjRewardVideoAdListener() {
            @Override
            public void onZjAdReward(String tradeId) {
                // The payload is the code ID, and the tradeId passed in is dropped.
                callback.onEvent("onZjAdReward", codeId);
            }

            @Override
            public void onZjAdTradeId(String tradeId, String orderId, boolean repeat) {
            }

            @Override
            public void onZjAdVideoComplete() {
                callback.onEvent("onZjAdVideoComplete", "");
            }

            @Override
            public void onZjAdLoaded(String spsJsonObject) {
                Logger.log("H5Page", "onZjAdLoaded: " + codeId);
                callback.onEvent("onZjAdLoaded", "");
                // onZjAdVideoCached is emitted here because the SDK's own cached callback is
                // empty. The page therefore receives both events at load time, just before showAd.
                callback.onEvent("onZjAdVideoCached", "");
                // 加载成功后显示
                rewardAd.showAd();
            }

            @Override
            public void onZjAdVideoCached() {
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
                // The SDK's close and click callbacks are renamed to onZjAdClosed and
                // onZjAdClicked, matching the event names the other loaders send.
                callback.onEvent("onZjAdClosed", "");
            }

            public void onZjAdShowError(ZjAdError error) {
            }

            @Override
            public void onZjAdClick() {
                callback.onEvent("onZjAdClicked", "");
            }
        }, flag);
        // 设置参数
        rewardAd.setParams(extra1, extra2, count, extra3);
        // 加载广告，加载成功后展示
        rewardAd.loadAd();
    }
}
