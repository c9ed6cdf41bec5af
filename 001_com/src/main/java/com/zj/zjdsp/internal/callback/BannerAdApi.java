package com.zj.zjdsp.internal.callback;

import android.view.ViewGroup;

/**
 * Banner 广告 API
 */
public interface BannerAdApi extends BiddingAdApi {
    /**
     * 加载广告
     */
    void load();

    /**
     * 展示广告
     *
     * @param container Banner 容器
     */
    void show(ViewGroup container);

    void setVisible(boolean visible);
}
