package com.zj.zjsdkplug.internal.load.callback;

/**
 * Hears the end of one v2 load; the argument is the loader, which makes the ad.
 */
public interface AdLoadCallback<T> {

    void onLoadSuccess(Object loader);

    void onLoadFail(Object loader, int code, String msg);
}
