/*
 * Builds a message from a prefix plus the throwable's simple class name.
 */
package com.zj.zjsdkplug.internal.common;

public class ErrorUtils {

    public static String toMessage(Throwable throwable, String prefix) {
        return prefix + throwable.getClass().getSimpleName();
    }
}
