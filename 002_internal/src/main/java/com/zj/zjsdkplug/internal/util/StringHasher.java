/*
 * md5 gives the lowercase hex MD5 of the UTF-8 bytes, 32 characters, or an empty string when
 * hashing throws. shortHash keeps characters 8 to 23.
 */
package com.zj.zjsdkplug.internal.util;

import java.security.MessageDigest;

public class StringHasher {

    public static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The 16-character form: the middle of the 32-character md5.
     */
    public static String shortHash(String s) {
        String md5 = md5(s);
        // When md5 has failed, its empty result is returned unchanged.
        return md5.length() == 32 ? md5.substring(8, 24) : md5;
    }
}
