/*
 * Null-tolerant helpers: null counts as empty, and safeString turns it into empty text.
 */
package com.zj.zjsdkplug.internal.util;

public class StringUtils {

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    public static String safeString(String s) {
        return s == null ? "" : s;
    }
}
