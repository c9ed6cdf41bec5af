package com.zj.zjsdkplug.internal.banner;

import com.zj.zjsdkplug.internal.load.AdLoadListener;
import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.report.AdReporter;

/**
 * A throwable while loading: the load fails with the code and the throwable's class name.
 */
public class AdLoadErrorReporter {

    public static void report(Throwable throwable, String prefix, AdLoadListener listener, AdInfo adInfo, int code) {
        String msg = prefix + throwable.getClass().getSimpleName();
        AdReporter.report(adInfo, 4, code, msg);
        if (listener != null) {
            listener.onAdLoadFailed(adInfo, code, msg);
        }
    }
}
