/*
 * Hashes bytes with MessageDigest MD5 and writes the 16-byte digest as 32 lower-case hex digits.
 */
package com.sankuai.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public final class MD5 {

    private MD5() {
    }

    public static String getMessageDigest(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte gives its high four bits, then its low four; masking with 0xf drops
                // the sign, so the byte -1 becomes "ff".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
