package com.zj.zjdsp.internal.callback;

import com.zj.zjdsp.ad.assist.ZjDspSize;

public interface NativeAdProviderContract extends AdLoadApi {
    void setDuration(int progress);

    /**
     * 设置尺寸
     *
     * @param size 尺寸
     */
    void setSize(ZjDspSize size);

    void setAutoPlay(boolean isLandscape);
}
