/*
 * Callback2 implementation that stores nothing: load returns null for every id, and store and
 * release do nothing.
 */
package com.zj.zjdsp.internal.hooks;

import com.zj.zjdsp.internal.advert.Advert;

public class NoopCallback implements Callback2 {
    @Override
    public void store(String id, Advert advert) {
    }

    @Override
    public Advert load(String id) {
        return null;
    }

    @Override
    public void release() {
    }
}
