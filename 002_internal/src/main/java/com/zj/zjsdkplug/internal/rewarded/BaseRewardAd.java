/*
 * A subclass loads in loadAd and reports through callback, which stays reassignable. The slot id,
 * slot config and request config are fixed at construction. isAdValid reports whether the loaded
 * ad is still valid.
 */
package com.zj.zjsdkplug.internal.rewarded;

import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;
import com.zj.zjsdkplug.internal.config.AdRequestConfig;
import com.zj.zjsdkplug.internal.load.callback.AdLoadCallback;
import com.zj.zjsdkplug.internal.model.AdInfo;

/**
 * Loads one network's rewarded ad for a slot; once loaded, createAdapter() makes the ad to show.
 */
public abstract class BaseRewardAd {

    public AdLoadCallback<ZJRewardedAd> callback;
    public final String adspotId;
    public final AdInfo adInfo;
    public final AdRequestConfig config;

    public BaseRewardAd(AdLoadCallback<ZJRewardedAd> callback, String adspotId, AdInfo adInfo, AdRequestConfig config) {
        this.callback = callback;
        this.adspotId = adspotId;
        this.adInfo = adInfo;
        this.config = config;
    }

    public abstract void loadAd();

    public abstract ZJRewardedAd createAdapter();

    public abstract boolean isAdValid();
}
