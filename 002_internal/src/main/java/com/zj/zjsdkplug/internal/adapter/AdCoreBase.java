package com.zj.zjsdkplug.internal.adapter;

/**
 * One ad request of the app: prepare() finds the slot, load() asks its network.
 */
public abstract class AdCoreBase {

    public abstract void prepare();

    public abstract void load();
}
