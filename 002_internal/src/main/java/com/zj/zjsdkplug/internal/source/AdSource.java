package com.zj.zjsdkplug.internal.source;

import com.zj.zjsdkplug.internal.model.AdInfo;

/**
 * One slot's source with its two values.
 */
public class AdSource {

    public AdInfo adInfo;
    public int primaryValue;
    public int secondaryValue;
}
