package com.dianping.sdk.pike;

/**
 * Keeps pike's clock in step with the server: the difference between the server's time, as a
 * reply last told it, and the device's clock.
 */
public final class PikeTimeSync {

    public static volatile long offsetMillis;

    /**
     * serverTime is the server's current time in milliseconds.
     */
    public static void setServerTime(long serverTime) {
        offsetMillis = serverTime - System.currentTimeMillis();
    }

    /**
     * The server's time now, by the device's clock and the last offset.
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis() + offsetMillis;
    }
}
