/*
 * Thin wrappers over android.util.Base64 with the DEFAULT flag. Encoding with DEFAULT wraps long
 * output with line breaks, and decoding invalid input throws IllegalArgumentException.
 */
package com.zj.zjdsp.internal.util;

import android.util.Base64;

    public class Base64Utils {
    	// base64编码
    	public static String encodeBase64(byte[] bytes) {
    		return Base64.encodeToString(bytes, Base64.DEFAULT);
    	}

    	// 解码base64字符串
    	public static byte[] decodeBase64(String base64EncodedString) {
    		return Base64.decode(base64EncodedString, Base64.DEFAULT);
    	}

    	/**
    	 * 使用BASE64解码指定的字符串
    	 *
    	 * @param base64EncodedString base64编码的字符串
    	 * @return 字符串
    	 */
    	public static String decodeBase64String(String base64EncodedString) {
    		// Builds the String with the platform default charset, so bytes that are not text in
    		// that charset may not survive the conversion.
    		return new String(Base64.decode(base64EncodedString, Base64.DEFAULT));
    	}
    }
