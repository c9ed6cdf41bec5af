package com.zj.zjsdkplug.internal.banner;

import com.zj.zjsdkplug.internal.callback.AdEventCallback;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.report.AdReporter;

/**
 * A throwable while showing: the show fails with the code and the throwable's class name.
 */
public class AdErrorReporter {

    public static void report(Throwable throwable, String prefix, AdEventCallback callback, AdInfo adInfo, int code) {
        String msg = prefix + throwable.getClass().getSimpleName();
        AdReporter.report(adInfo, 4, code, msg);
        if (callback != null) {
            callback.onAdShowFail(adInfo, code, msg);
        }
    }
}
