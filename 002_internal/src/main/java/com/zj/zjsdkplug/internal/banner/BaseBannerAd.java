/*
 * Base for one network's banner: it holds the load listener, activity, target container, slot info
 * and params, and subclasses implement loading, showing into that container and destroying.
 */
package com.zj.zjsdkplug.internal.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdkplug.internal.callback.AdEventCallback;
import com.zj.zjsdkplug.internal.load.AdLoadListener;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.params.AdParams;

/**
 * One network's banner for a slot: loadAd() reports to the load listener, showAd() puts it into
 * the container, destroyAd() takes it out.
 */
public abstract class BaseBannerAd {

    public final AdLoadListener loadListener;
    public final Activity activity;
    public final String placementId;
    public final AdInfo adInfo;
    public final AdEventCallback eventCallback;
    /**
     * Fixed at construction, so each instance serves exactly one container.
     */
    public final ViewGroup container;
    public final AdParams adParams;
    /**
     * Both flags start false and are left for subclasses to set.
     */
    public boolean loadSuccess;
    public boolean exposed;

    public BaseBannerAd(AdLoadListener loadListener, Activity activity, String placementId, AdInfo adInfo,
                        AdEventCallback eventCallback, ViewGroup container, AdParams adParams) {
        this.loadListener = loadListener;
        this.activity = activity;
        this.placementId = placementId;
        this.adInfo = adInfo;
        this.eventCallback = eventCallback;
        this.container = container;
        this.adParams = adParams;
    }

    public abstract void loadAd();

    public abstract void showAd();

    public abstract void destroyAd();
}
