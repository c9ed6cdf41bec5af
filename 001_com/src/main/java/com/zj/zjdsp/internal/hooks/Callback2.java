package com.zj.zjdsp.internal.hooks;

import com.zj.zjdsp.internal.model.CacheEntry;

/**
 * Keyed store for CacheEntry values by id; callers must handle a null from load, which the no-op
 * implementation always returns.
 */
public interface Callback2 {
    void store(String id, CacheEntry advert);

    CacheEntry load(String id);

    void release();
}
