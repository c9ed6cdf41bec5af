/*
 * Base for one network's v1 ad: subclasses implement loadAd, reporting to loadListener, and show,
 * reporting to callback, sharing the activity, listeners, space id and slot held here.
 */
package com.zj.zjsdkplug.internal.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdkplug.internal.callback.AdEventCallback;
import com.zj.zjsdkplug.internal.load.AdLoadListener;
import com.zj.zjsdkplug.internal.model.AdInfo;

import java.lang.ref.WeakReference;

/**
 * One network's v1 ad for a slot: loadAd() reports to the load listener, show(container) to the
 * event callback.
 */
public abstract class BaseAdWrapper {

    /**
     * Held weakly, so subclasses must expect get() to return null once the activity is collected.
     */
    public final WeakReference<Activity> activityRef;
    public final AdLoadListener loadListener;
    public final AdEventCallback callback;
    public final String spaceId;
    public final AdInfo adInfo;
    /**
     * Starts false and is set only by subclasses.
     */
    public boolean loaded;

    public BaseAdWrapper(Activity activity, AdLoadListener loadListener, AdEventCallback callback, String spaceId, AdInfo adInfo) {
        this.activityRef = new WeakReference<>(activity);
        this.loadListener = loadListener;
        this.callback = callback;
        this.spaceId = spaceId;
        this.adInfo = adInfo;
    }

    public abstract void loadAd();

    public abstract void show(ViewGroup container);
}
