/*
 * Builds a signed login ticket for a user. It signs a newline-separated text of identifier, app
 * id, issue time and lifetime with HMAC-SHA256, and puts those fields and the signature into a
 * JSON object. It then zlib-compresses the JSON and returns Base64 with '+', '/' and '=' replaced
 * by '*', '-' and '_'.
 */
package com.garnoren.huyingmall.Utils;

import android.util.Base64;

import org.json.JSONObject;

import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 描述：在本地生成腾讯云IM的UserSig
 */
public class UserSigUtils {

    private static final int SDKAPPID = 0;
    private static final int EXPIRETIME = 604800;
    private static final String SECRETKEY = "REPLACE_WITH_IM_SECRET_KEY";

    /**
     * 生成失败时返回空字符串
     */
    public static String createUserSig(String userId) {
        try {
            // Issue time is in whole seconds, the same value that goes into TLS.time.
            long time = System.currentTimeMillis() / 1000;
            // The HMAC covers this exact text, so the field order, labels and trailing newlines
            // are part of the signature.
            String content = "TLS.identifier:" + userId + "\nTLS.sdkappid:" + SDKAPPID + "\nTLS.time:" + time + "\nTLS.expire:" + EXPIRETIME + "\n";
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRETKEY.getBytes("UTF-8"), "HmacSHA256"));
            JSONObject sig = new JSONObject();
            sig.put("TLS.ver", "2.0");
            sig.put("TLS.identifier", userId);
            sig.put("TLS.sdkappid", SDKAPPID);
            sig.put("TLS.expire", EXPIRETIME);
            sig.put("TLS.time", time);
            sig.put("TLS.sig", Base64.encodeToString(mac.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP));
            Deflater deflater = new Deflater();
            deflater.setInput(sig.toString().getBytes("UTF-8"));
            deflater.finish();
            byte[] buffer = new byte[2048];
            int length = deflater.deflate(buffer);
            deflater.end();
            // The character swap leaves a token with no '+', '/' or '=' in it.
            return Base64.encodeToString(buffer, 0, length, Base64.NO_WRAP).replace('+', '*').replace('/', '-').replace('=', '_');
        } catch (Exception e) {
            return "";
        }
    }
}
