package com.huawei.secure.android.common.encrypt.utils;

import java.security.SecureRandom;

/**
 * Random bytes for keys and IVs, under the short name the minified build gave this helper.
 */
public final class b {
    private static final SecureRandom RANDOM = new SecureRandom();

    private b() {
    }

    /** length random bytes from a secure source. */
    public static byte[] a(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
