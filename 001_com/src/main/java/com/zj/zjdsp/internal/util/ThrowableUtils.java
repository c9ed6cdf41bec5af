/*
 * Prints stack traces only when the SDK manager reports debug mode, and builds a one-line
 * description of a throwable.
 */
package com.zj.zjdsp.internal.util;

import com.zj.zjdsp.internal.core.SdkManager;

public class ThrowableUtils {

    public static void printIfDebug(Throwable e) {
        if (SdkManager.getInstance().isDebug()) {
            e.printStackTrace();
        }
    }

    public static String describeThrowable(Throwable throwable) {
        // For example, an IOException with message "closed" gives "IOException: closed"; without a
        // message the result is just the class name.
        String desc = throwable.getClass().getSimpleName();
        String message = throwable.getLocalizedMessage();
        if (message != null) {
            desc = desc + ": " + message;
        }
        return desc;
    }

}
