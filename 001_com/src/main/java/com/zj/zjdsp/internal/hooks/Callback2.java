package com.zj.zjdsp.internal.hooks;

import com.zj.zjdsp.internal.advert.Advert;

/**
 * Keyed store for Advert values by id; callers must handle a null from load, which the no-op
 * implementation always returns.
 */
public interface Callback2 {
    void store(String id, Advert advert);

    Advert load(String id);

    void release();
}
