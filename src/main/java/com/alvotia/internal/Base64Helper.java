package com.alvotia.internal;

import android.util.Base64;

/**
 * The SDK's Base64 calls, flags first as android.util.Base64 takes them (0 default, 2 no wrap,
 * 3 no padding and no wrap, 11 also URL safe).
 */
public final class Base64Helper {
    private Base64Helper() {
    }

    public static byte[] encode(int flags, byte[] input) {
        return Base64.encode(input, flags);
    }

    public static String encodeToString(int flags, byte[] input) {
        return Base64.encodeToString(input, flags);
    }

    public static byte[] decode(int flags, byte[] input) {
        return Base64.decode(input, flags);
    }
}
