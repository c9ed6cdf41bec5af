/*
 * Turns an ad request from an H5 page into one of several ad loaders. The constructors store the
 * Activity reference, code ID, ad type and extra values through setup. setCallback then attaches
 * the event sink, and load picks a loader by adType and starts it. Every loader reports to the
 * same AdCallback with named string events. The unknown-type branch calls the callback directly,
 * so setCallback has to run before load.
 */
package com.zj.zjsdkplug.internal.h5ad;

import android.app.Activity;

import com.zj.zjsdkplug.internal.callback.AdCallback;

import java.lang.ref.WeakReference;

import org.json.JSONException;

/**
 * H5 页面的广告请求，按广告类型分发到对应的加载器
 */
@SuppressWarnings("unused")
public class AdRequest2 {
    /**
     * 广告类型
     */
    public int adType;
    /**
     * 上下文
     */
    public WeakReference<Activity> activityRef;
    /**
     * 广告代码位
     */
    public String codeId;
    public String extra1;
    public String extra2;
    public int count;
    public String extra3;
    public int flag;
    /**
     * 回调接口
     */
    public AdCallback callback;

    /**
     * Delegates to the JSON-parsing constructor with extra1 and extra2 null and a count of 999, so
     * the ad type comes from paramsJson.
     */
    public AdRequest2(WeakReference<Activity> activityRef, String paramsJson, String codeId) {
        this(activityRef, paramsJson, codeId, null, null, 999);
    }

    /**
     * Forwards with flag 1. The chain ends in setup with the type fixed at 1, so these two
     * constructors always build a reward video request.
     */
    public AdRequest2(WeakReference<Activity> activityRef, String codeId, String extra1, String extra2, int count, String extra3) {
        this(activityRef, codeId, extra1, extra2, count, extra3, 1);
    }

    public AdRequest2(WeakReference<Activity> activityRef, String codeId, String extra1, String extra2, int count, String extra3, int flag) {
        this.setup(activityRef, 1, codeId, extra1, extra2, count, extra3, flag);
    }

    /**
     * 根据参数JSON字符串解析广告类型，调用 {@link #load()} 加载广告
     *
     * @param activityRef 上下文
     * @param paramsJson  参数JSON字符串
     * @param codeId      代码位ID
     * @param extra1      扩展参数1
     * @param extra2      扩展参数2
     * @param count       数量
     */
    public AdRequest2(WeakReference<Activity> activityRef, String paramsJson, String codeId, String extra1, String extra2, int count) {
        // -1 matches no case in load. JSON that fails to parse therefore ends in an onZjAdError
        // event rather than an exception from the constructor.
        int adType = -1;
        try {
            adType = com.zj.zjsdkplug.internal.parser.AdTypeParser.parseType(paramsJson);
        } catch (JSONException ignored) {
        }
        this.setup(activityRef, adType, codeId, extra1, extra2, count, null, 1);
    }

    /**
     * Returns this so the call chains straight into load, as in new AdRequest2(ref, json,
     * id).setCallback(cb).load().
     */
    public AdRequest2 setCallback(AdCallback callback) {
        this.callback = callback;
        return this;
    }

    public void load() {
        switch (this.adType) {
            case 1: // 激励视频
                // 初始化激励视频广告的构造器
                RewardVideoAdLoader rewardVideoAdLoader = new RewardVideoAdLoader(activityRef, codeId, extra1, extra2, count, extra3, flag, callback);
                // 加载广告
                rewardVideoAdLoader.load();
                break;
            case 3: // 插屏广告
                // 初始化插屏广告的构造器
                InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(activityRef, codeId, callback);
                // 加载广告
                interstitialAdLoader.load();
                break;
            // Type 2 uses the same interstitial loader as type 3 but goes through loadAndShow.
            // That path also forwards onZjAdLoaded and sets no reward listener.
            case 2: // 插屏广告
                // 初始化插屏广告的构造器
                InterstitialAdLoader bannerAdLoader = new InterstitialAdLoader(activityRef, codeId, callback);
                // 加载广告
                bannerAdLoader.loadAndShow();
                break;
            case 9: // 红包广告
                // 初始化红包广告的构造器
                RedAdLoader redAdLoader = new RedAdLoader(activityRef, codeId, extra1, extra2, extra3, callback);
                // 加载广告
                redAdLoader.load();
                break;
            case 12: // Mini广告
                MiniAdLoader miniAdLoader = new MiniAdLoader(activityRef, codeId, extra1, callback);
                // 加载广告
                miniAdLoader.load();
                break;
            default:
                callback.onEvent("onZjAdError", "类型错误");
        }
    }

    /**
     * 设置请求参数
     */
    public final void setup(WeakReference<Activity> activityRef, int type, String codeId, String extra1, String extra2, int count, String extra3, int flag) {
        this.activityRef = activityRef;
        this.adType = type;
        this.codeId = codeId;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.count = count;
        this.extra3 = extra3;
        this.flag = flag;
    }

}
