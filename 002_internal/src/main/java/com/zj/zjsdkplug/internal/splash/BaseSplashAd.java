package com.zj.zjsdkplug.internal.splash;

import com.zj.zjsdk.api.v2.splash.ZJSplashAd;
import com.zj.zjsdkplug.internal.load.callback.AdLoadCallback;
import com.zj.zjsdkplug.internal.model.AdInfo;

/**
 * Loads one network's splash ad for a slot; once loaded, createSplashAd() makes the ad to show.
 */
public abstract class BaseSplashAd {

    public AdLoadCallback<ZJSplashAd> loadCallback;
    public final String adLocalId;
    public final AdInfo adInfo;

    public BaseSplashAd(AdLoadCallback<ZJSplashAd> loadCallback, String adLocalId, AdInfo adInfo) {
        this.loadCallback = loadCallback;
        this.adLocalId = adLocalId;
        this.adInfo = adInfo;
    }

    public abstract void loadAd();

    public abstract ZJSplashAd createSplashAd();

    public abstract boolean isValid();
}
