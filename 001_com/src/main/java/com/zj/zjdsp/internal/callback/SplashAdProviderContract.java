package com.zj.zjdsp.internal.callback;

import android.view.ViewGroup;

/**
 * 开屏广告 API
 */
public interface SplashAdProviderContract extends BiddingAdApi {

    /**
     * 加载广告
     */
    void load();

    /**
     * 展示广告
     *
     * @param container 广告容器
     */
    void show(ViewGroup container);

    /**
     * 设置是否启用跳过
     *
     * @param enabled 是否启用跳过
     */
    void setSkipEnabled(boolean enabled);

    /**
     * 设置开屏广告超时时间
     *
     * @param timeoutMs 超时时间（毫秒）
     */
    void setTimeout(int timeoutMs);

    /**
     * 设置底部容器
     *
     * @param bottomContainer 底部容器
     */
    void setBottomContainer(ViewGroup bottomContainer);

    /**
     * 设置是否是全屏
     *
     * @param fullScreen 是否是全屏
     */
    void setFullScreen(boolean fullScreen);

    /**
     * 设置是否显示 Logo
     *
     * @param visibility 是否显示 Logo
     */
    void setLogoVisible(boolean visibility);

    /**
     * 设置是否静音
     *
     * @param muted 是否静音
     */
    void setMuted(boolean muted);
}
