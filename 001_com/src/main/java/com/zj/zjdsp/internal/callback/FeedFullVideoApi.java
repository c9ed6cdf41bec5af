/*
 * Requests a given count of ads, sets the image size, and toggles auto refresh.
 */
package com.zj.zjdsp.internal.callback;

import com.zj.zjdsp.ad.assist.ZjDspSize;

public interface FeedFullVideoApi extends AdLoadApi {
    void requestAdWithCount(int count);

    void setImageSize(ZjDspSize size);

    void setAutoRefresh(boolean autoRefresh);
}
