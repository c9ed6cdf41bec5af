package com.zj.zjsdkplug.internal.fullscreen;

import android.app.Activity;

import com.zj.zjsdkplug.internal.callback.AdEventCallback;
import com.zj.zjsdkplug.internal.load.AdLoadListener;
import com.zj.zjsdkplug.internal.model.AdInfo;

/**
 * One network's v1 full-screen ad for a slot: loadAd() reports to the load listener,
 * show(activity) to the event callback.
 */
public abstract class AbstractFullScreenAd {

    public final AdLoadListener loadListener;
    public final AdEventCallback eventCallback;
    public final String posId;
    public final AdInfo adInfo;
    public boolean loaded;
    public boolean shown;

    public AbstractFullScreenAd(AdLoadListener loadListener, AdEventCallback eventCallback, String posId, AdInfo adInfo) {
        this.loadListener = loadListener;
        this.eventCallback = eventCallback;
        this.posId = posId;
        this.adInfo = adInfo;
    }

    public abstract void loadAd();

    public abstract void show(Activity activity);
}
