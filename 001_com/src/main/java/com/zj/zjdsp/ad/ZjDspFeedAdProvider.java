/*
 * Holds the callback interface that delivers either a loaded list of feed ads or a load error.
 */
package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

import java.util.List;

public class ZjDspFeedAdProvider {

    public interface FeedAdProviderListener {
        void onFeedAdLoaded(List<ZjDspFeedAd> ads);

        void onFeedAdLoadFailed(ZjDspAdError error);
    }
}
