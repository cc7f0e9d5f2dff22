/*
 * Hashes bytes with MD5 and returns the 16-byte digest as 32 uppercase hex characters through
 * ByteUtils.toHex.
 */
package com.obdarel.sdk.pri_mini;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    public static String md5Hex(byte[] data) {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            digest = md.digest();
        } catch (NoSuchAlgorithmException e) {
        }
        return ByteUtils.toHex(digest);
    }

}
