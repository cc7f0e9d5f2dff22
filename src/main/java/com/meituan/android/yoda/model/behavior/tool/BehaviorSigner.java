package com.meituan.android.yoda.model.behavior.tool;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a verification request and encodes the behaviour token that goes with it.
 */
public final class BehaviorSigner {

    private BehaviorSigner() {
    }

    /** The SHA-256 of the request's parameters in key order ("k1=v1&k2=v2"), in hex. */
    public static String sign(Map<String, String> request) {
        StringBuilder text = new StringBuilder();
        if (request != null) {
            for (Map.Entry<String, String> entry : new TreeMap<>(request).entrySet()) {
                if (text.length() > 0) {
                    text.append('&');
                }
                text.append(entry.getKey()).append('=').append(entry.getValue() != null ? entry.getValue() : "");
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** The token text as URL-safe Base64 of its UTF-8 bytes, on one line. */
    public static String encode(String token) {
        if (token == null) {
            return "";
        }
        return Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
