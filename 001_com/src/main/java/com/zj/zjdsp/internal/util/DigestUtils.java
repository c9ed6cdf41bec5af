/*
 * Computes message digests of UTF-8 text and turns the digest bytes into a string through
 * toHexString. It also builds query strings sorted by key, with URL-encoded String values. The
 * hashing methods return an empty string for empty input or on any failure, and print the error
 * only in debug mode. buildQueryString logs any error and returns whatever it had built up to that
 * point.
 */
package com.zj.zjdsp.internal.util;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * digest 相关工具
 */
public class DigestUtils {

    /**
     * 计算传递的字符串的哈希值
     * @param dataString 要哈希的字符串
     * @return 哈希后的字符串
     */
    public static String hashString(String dataString) {
        // Null or empty input skips hashing entirely.
        if (!TextUtils.isEmpty(dataString)) {
            try {
                MessageDigest digester = MessageDigest.getInstance("");
                digester.update(dataString.getBytes(StandardCharsets.UTF_8));
                return toHexString(digester.digest());
            } catch (Throwable throwable) {
                ThrowableUtils.printIfDebug(throwable);
            }
        }
        return "";
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder accum = new StringBuilder();
        for (byte b : bytes) {
            accum.append(String.format("", b));
        }
        return accum.toString();
    }

    public static String buildQueryString(Map<String, Object> params) {
        StringBuilder queryString = new StringBuilder();
        try {
            // Sorting a copy of the entries by key gives the same output whatever the map's order.
            // A null key throws inside compare, which the catch handles, and the result is then
            // empty.
            List<Map.Entry<String, Object>> list = new ArrayList<>(params.entrySet());
            Collections.sort(list, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                    return (o1.getKey()).compareTo(o2.getKey());
                }
            });
            for (Map.Entry<String, Object> entry : list) {
                String key = entry.getKey();
                Object objValue = entry.getValue();
                // Entries with empty keys are dropped.
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String value;
                // Null values and values whose string form is empty produce "key=" with nothing
                // after it.
                if (objValue == null || TextUtils.isEmpty(String.valueOf(objValue))) {
                    value = "";
                } else if (objValue instanceof String) {
                    String strValue = (String) objValue;
                    // URLEncoder writes spaces as '+', so they are rewritten to %20; for example
                    // "a b&c" becomes "a%20b%26c". Values that are not Strings are appended
                    // without encoding.
                    value = URLEncoder.encode(strValue, "utf-8").replaceAll("\\+", "%20");
                } else {
                    value = String.valueOf(objValue);
                }
                queryString.append(key).append("=").append(value).append("&");
            }
            // Removes the trailing separator, so "a=1&b=2&" becomes "a=1&b=2".
            if (queryString.length() > 0) {
                queryString.deleteCharAt(queryString.lastIndexOf("&"));
            }
        } catch (Throwable throwable) {
            Logger.logThrowable(DigestUtils.class.getSimpleName(), "on error", throwable);
        }
        return queryString.toString();
    }

    public static String sha256Hex(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                // SHA-256 over the UTF-8 bytes of the text.
                MessageDigest digester = MessageDigest.getInstance("SHA-256");
                digester.update(text.getBytes(StandardCharsets.UTF_8));
                return toHexString(digester.digest());
            } catch (Throwable throwable) {
                ThrowableUtils.printIfDebug(throwable);
            }
        }
        return "";
    }
}
