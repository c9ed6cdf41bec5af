package com.zj.zjdsp.internal.advert;

/**
 * 广告位类型
 */
public class AdType {

    /**
     * 开屏广告
     */
    public static final String SPLASH = "Splash";
    /**
     * 激励视频广告
     */
    public static final String REWARD_VIDEO = "RewardVideo";
    /**
     * 全屏视频广告
     */
    public static final String FULL_VIDEO = "FullVideo";
    /**
     * 插屏
     */
    public static final String INTERSTITIAL = "Interstitial";
    /**
     * 横幅广告
     */
    public static final String BANNER = "Banner";
    /**
     * 信息流广告
     */
    public static final String FEED = "Feed";
    /**
     * 全屏视频 Feed广告
     */
    public static final String EXPRESS_FULL_VIDEO_FEED = "ExpressFullVideoFeed";
    /**
     * 原生自渲染广告（Native）
     */
    public static final String NATIVE = "Native";
}
