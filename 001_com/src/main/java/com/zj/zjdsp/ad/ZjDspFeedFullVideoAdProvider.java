/*
 * Holds the callback interface that delivers either a loaded list of full-screen video feed ads or
 * a load error.
 */
package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

import java.util.List;

public class ZjDspFeedFullVideoAdProvider {

    public interface FeedFullVideoAdProviderListener {
        void onFeedAdLoaded(List<ZjDspFeedFullVideoAd> ads);

        void onFeedAdLoadFailed(ZjDspAdError error);
    }
}
