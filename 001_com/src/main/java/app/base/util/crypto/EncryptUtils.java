/*
 * AES-encrypts UTF-8 text (ECB, PKCS5 padding) and returns it as unwrapped Base64; the key's UTF-8
 * bytes must number 16, 24 or 32.
 */
package app.base.util.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 描述：AES加密
 */
public class EncryptUtils {

    public static String encrypt(String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
