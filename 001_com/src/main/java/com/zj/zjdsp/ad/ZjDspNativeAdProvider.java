/*
 * Holds the callback interface that delivers either a loaded list of native ads or a load error.
 */
package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

import java.util.List;

public class ZjDspNativeAdProvider {

    public interface NativeAdProviderListener {
        void onNativeAdLoaded(List<ZjDspNativeAd> ads);

        void onNativeAdLoadFailed(ZjDspAdError error);
    }
}
