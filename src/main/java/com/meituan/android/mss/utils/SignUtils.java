package com.meituan.android.mss.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The S3 signature of a string to sign: HMAC-SHA1 under the secret key, in Base64. The upload
 * client is given no secret key (its authorization names the access key "null"), so signing
 * fails and the callers send no signature.
 */
public final class SignUtils {

    private static final String SECRET_KEY = null;

    private SignUtils() {
    }

    public static String sign(String stringToSign) throws Exception {
        if (SECRET_KEY == null) {
            throw new IllegalStateException("no secret key");
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] signature = mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature, Base64.NO_WRAP);
    }
}
