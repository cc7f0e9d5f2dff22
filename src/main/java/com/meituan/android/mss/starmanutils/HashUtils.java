/*
 * Turns a string into a 32-character lowercase hex MD5 digest, two hex digits per digest byte, and
 * gives back the input itself when the platform has no MD5.
 */
package com.meituan.android.mss.starmanutils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The id of an upload: the MD5 of its key, in lowercase hex.
 */
public final class HashUtils {

    private HashUtils() {
    }

    public static String hash(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The 0xF masks undo sign extension: byte 0xA7 is -89, -89 >> 4 is -6, -6 & 0xF is
                // 10 for 'a', then -89 & 0xF is 7, giving "a7".
                builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return value;
        }
    }
}
