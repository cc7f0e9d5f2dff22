package com.meituan.phoenix;

/**
 * The CDN fallback's debug switch: while on, the interceptors log each download and fallback.
 */
public final class PhoenixEnv {

    private static volatile boolean debug;

    private PhoenixEnv() {
    }

    public static boolean isDebug() {
        return debug;
    }

    static void setDebug(boolean value) {
        debug = value;
    }
}
