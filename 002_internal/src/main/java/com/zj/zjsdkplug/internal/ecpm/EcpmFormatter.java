package com.zj.zjsdkplug.internal.ecpm;

import com.bytedance.msdk.api.GMAdEcpmInfo;

public class EcpmFormatter {

    /**
     * GroMore gives the shown ad's eCPM as text in cents; unreadable text gives 0.
     */
    public static int format(GMAdEcpmInfo info) {
        try {
            return (int) Double.parseDouble(info.getPreEcpm());
        } catch (Throwable e) {
            return 0;
        }
    }
}
