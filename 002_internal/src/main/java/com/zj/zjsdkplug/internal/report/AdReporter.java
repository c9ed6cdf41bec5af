package com.zj.zjsdkplug.internal.report;

import com.zj.zjsdkplug.internal.model.AdInfo;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * Reports ad events (2 shown, 3 exposure or reward, 4 error) for the mediation's statistics.
 * There is no statistics server here: the events go to the log.
 */
public class AdReporter {

    public static void report(AdInfo adInfo, int event) {
        Logger.log("AdReporter", event + " " + adInfo);
    }

    public static void report(AdInfo adInfo, int event, int code, String msg) {
        Logger.log("AdReporter", event + " " + adInfo + " " + code + "|" + msg);
    }
}
