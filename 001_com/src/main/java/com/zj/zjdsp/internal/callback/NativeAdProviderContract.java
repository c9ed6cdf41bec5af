/*
 * Loads a given number of native ads, sets their size, and toggles exposure.
 */
package com.zj.zjdsp.internal.callback;

import com.zj.zjdsp.ad.assist.ZjDspSize;

public interface NativeAdProviderContract extends AdLoadApi {
    void loadAds(int adNum);

    void setExposureEnabled(boolean exposureEnabled);

    void setAdSize(ZjDspSize size);
}
