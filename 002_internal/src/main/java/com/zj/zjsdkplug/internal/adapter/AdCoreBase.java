package com.zj.zjsdkplug.internal.adapter;

import com.zj.zjsdkplug.internal.adapter.registry.AdapterRegistry;
import com.zj.zjsdkplug.internal.model.AdInfo;

/**
 * One ad request of the app: prepare() finds the slot, load() asks its network.
 */
public abstract class AdCoreBase {

    public final String adId;
    public AdInfo adInfo;

    public AdCoreBase(String adId) {
        this.adId = adId;
    }

    public void prepare() {
        adInfo = AdapterRegistry.getInstance().findSlot(adId);
    }

    public abstract void load();
}
