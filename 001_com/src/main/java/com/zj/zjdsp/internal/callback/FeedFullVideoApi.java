package com.zj.zjdsp.internal.callback;

import com.zj.zjdsp.ad.assist.ZjDspSize;

public interface FeedFullVideoApi extends AdLoadApi {

    /**
     * 设置进度
     *
     * @param progress 进度
     */
    void setProgress(int progress);

    /**
     * 设置尺寸
     *
     * @param size 尺寸
     */
    void setSize(ZjDspSize size);

    void setAutoPlay(boolean isLandscape);
}
