package com.zj.zjsdkplug.internal.loader;

import com.zj.zjsdkplug.internal.load.AdLoadListener;
import com.zj.zjsdkplug.internal.model.AdInfo;

/**
 * A network ad that one slot loads; the result goes to the listener.
 */
public abstract class AbstractAd {

    public final AdLoadListener listener;
    public final String posId;
    public final AdInfo adInfo;

    public AbstractAd(AdLoadListener listener, String posId, AdInfo adInfo) {
        this.listener = listener;
        this.posId = posId;
        this.adInfo = adInfo;
    }

    public abstract void loadAd();
}
