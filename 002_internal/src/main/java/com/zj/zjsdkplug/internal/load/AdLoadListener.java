package com.zj.zjsdkplug.internal.load;

import com.zj.zjsdkplug.internal.model.AdInfo;

/**
 * Hears the end of one v1 load; on success the argument is the loaded ad.
 */
public interface AdLoadListener {

    void onAdLoaded(AdInfo adInfo, Object ad);

    void onAdLoadFailed(AdInfo adInfo, int code, String msg);
}
