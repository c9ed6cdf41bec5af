/*
 * Wraps an InterstitialLoader for the H5 bridge in two variants, and both show the ad as soon as
 * it loads. Each variant turns listener calls into named AdCallback events. load passes false to
 * the loader, registers a reward listener and sends no event on load. loadAndShow passes true,
 * emits onZjAdLoaded before showing and registers no reward listener. Each call builds a fresh
 * loader in the interstitialAd field, which the listeners read back when the ad is ready.
 */
package com.zj.zjsdkplug.internal.h5ad;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjAdRewardListener;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdkplug.internal.adapter.InterstitialLoader;
import com.zj.zjsdkplug.internal.callback.AdCallback;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.WeakReference;

/**
 * 插屏广告
 */
@SuppressWarnings("unused")
public class InterstitialAdLoader {

    /**
     * 广告代码位
     */
    public final String codeId;
    /**
     * Activity 的弱引用
     */
    public final WeakReference<Activity> activityRef;
    public final AdCallback callback;
    public InterstitialLoader interstitialAd;

    public InterstitialAdLoader(WeakReference<Activity> activityRef, String codeId, AdCallback callback) {
        this.activityRef = activityRef;
        this.codeId = codeId;
        this.callback = callback;
    }

    /**
     * 加载广告
     */
    public void load() {
        // 初始化插屏广告
        interstitialAd = new InterstitialLoader(activityRef.get(), codeId, new ZjInterstitialAdListener() {
            @Override
            public void onZjAdLoaded() {
                // 加载成功后显示
                interstitialAd.showAd(activityRef.get());
            }

            @Override
            public void onZjAdError(ZjAdError error) {
                Logger.log("H5Page", "onZJAdError: " + error.getErrorCode() + " | " + error.getErrorMsg());
                callback.onEvent("onZjAdError", error.getErrorMsg());
            }

            @Override
            public void onZjAdShow() {
                callback.onEvent("onZjAdShow", "");
            }

            @Override
            public void onZjAdClicked() {
                callback.onEvent("onZjAdClicked", "");
            }

            @Override
            public void onZjAdClosed() {
                callback.onEvent("onZjAdClosed", "");
            }
        }, false);
        // 设置插屏广告奖励的回调函数
        interstitialAd.setRewardListener(new ZjAdRewardListener() {
            @Override
            public void onZjAdReward() {
                // The reward event carries the code ID as its payload, not a reward amount.
                callback.onEvent("onZjAdReward", codeId);
            }
        });
        // 加载广告
        interstitialAd.loadAd(true);
    }

    /**
     * 加载广告
     */
    public void loadAndShow() {
        // 初始化插屏广告
        interstitialAd = new InterstitialLoader(activityRef.get(), codeId, new ZjInterstitialAdListener() {
            @Override
            public void onZjAdLoaded() {
                // Sent before showAd is called, so any show event that showAd triggers reaches the
                // page after this one.
                callback.onEvent("onZjAdLoaded", "");
                // 加载成功后显示
                interstitialAd.showAd(activityRef.get());
            }

            @Override
            public void onZjAdError(ZjAdError error) {
                Logger.log("H5Page", "onZJAdError: " + error.getErrorCode() + " | " + error.getErrorMsg());
                callback.onEvent("onZjAdError", error.getErrorMsg());
            }

            @Override
            public void onZjAdShow() {
                callback.onEvent("onZjAdShow", "");
            }

            @Override
            public void onZjAdClicked() {
                callback.onEvent("onZjAdClicked", "");
            }

            @Override
            public void onZjAdClosed() {
                callback.onEvent("onZjAdClosed", "");
            }
        }, true);
        // 加载广告
        interstitialAd.loadAd(true);
    }
}
