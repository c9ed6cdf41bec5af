package com.zj.zjsdkplug.internal.loader;

import com.zj.zjsdk.api.i.IRed;
import com.zj.zjsdkplug.internal.model.AdInfo;

/**
 * Hears the end of a red-packet load.
 */
public interface RewardListener {

    void onLoaded(AdInfo adInfo, AdLoadCallback<IRed> loaded);

    void onLoadFailed(AdInfo adInfo, int code, String msg, boolean last);
}
