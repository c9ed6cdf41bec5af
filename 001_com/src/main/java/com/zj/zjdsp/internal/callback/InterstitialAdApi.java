package com.zj.zjdsp.internal.callback;

import android.app.Activity;

/**
 * 插屏广告 API
 */
public interface InterstitialAdApi extends BiddingAdApi {
    /**
     * 加载广告
     */
    void load();

    /**
     * 展示广告
     *
     * @param activity Activity 用于展示广告
     */
    void show(Activity activity);

    /**
     * 设置是否自动关闭
     *
     * @param autoClose 是否自动关闭
     */
    void setAutoClose(boolean autoClose);

    /**
     * 设置超时时间
     *
     * @param timeoutMs 超时时间（毫秒）
     */
    void setTimeout(int timeoutMs);

    /**
     * 设置是否显示 Logo
     *
     * @param showLogo 是否显示 Logo
     */
    void setShowLogo(boolean showLogo);

    /**
     * 设置是否可跳过
     *
     * @param isSkip 是否可跳过
     */
    void setSkippable(boolean isSkip);

    /**
     * 设置是否全屏展示
     *
     * @param fullScreen 是否全屏展示
     */
    void setFullScreen(boolean fullScreen);

}
