package com.zj.zjsdkplug.internal.loader;

/**
 * A finished load that holds what it loaded.
 */
public interface AdLoadCallback<T> {

    T getAd();
}
