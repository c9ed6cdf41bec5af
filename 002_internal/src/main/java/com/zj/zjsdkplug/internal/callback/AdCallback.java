package com.zj.zjsdkplug.internal.callback;

/**
 * Hears an H5 page's ad request: each event by the name the page reads, with its data.
 */
public interface AdCallback {

    void onEvent(String name, String data);
}
