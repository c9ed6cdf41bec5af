/*
 * Base64 of the string's bytes in the platform charset, on one line.
 */
package com.zj.zjsdkplug.internal.util;

import android.util.Base64;

public class Codec {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }
}
