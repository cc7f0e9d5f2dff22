package com.sankuai.globalpay.service.util.crypto;

import android.util.Base64;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;

/**
 * The pay pages' process key: a 128-bit AES key made at random on first use and kept for the
 * life of the process (never stored or shipped).
 */
public final class CryptoUtils {

    private static final int KEY_BITS = 128;

    private static String sKey;

    private CryptoUtils() {
    }

    /** The process key as a Base64 string, made on the first call. */
    public static synchronized String getKey() {
        if (sKey == null) {
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(KEY_BITS);
                sKey = Base64.encodeToString(generator.generateKey().getEncoded(), Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return sKey;
    }
}
