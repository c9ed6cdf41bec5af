/*
 * Encrypts text with AES in CBC mode with PKCS5 padding through one shared instance, and returns
 * the ciphertext as Base64 without line breaks.
 */
package com.garnoren.huyingmall.Utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 描述：AES/CBC加密，结果为Base64
 */
public class CryptoHelper {

    private static final CryptoHelper instance = new CryptoHelper();

    public static CryptoHelper getInstance() {
        return instance;
    }

    public String encrypt(String text, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key must encode to 16, 24 or 32 UTF-8 bytes and the iv to exactly 16, or init throws
        // to the caller.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv.getBytes("UTF-8")));
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
