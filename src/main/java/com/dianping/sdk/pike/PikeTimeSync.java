package com.dianping.sdk.pike;

/**
 * Keeps pike's clock in step with the server: the difference between the server's time, as a
 * reply last told it, and the device's clock, kept as PikeUtils.timeOffset (PikeUtils.syncTime),
 * which the IM's countdowns read (PikeUtils.remainingMillis).
 */
public final class PikeTimeSync {

    /**
     * serverTime is the server's current time in milliseconds.
     */
    public static void setServerTime(long serverTime) {
        PikeUtils.syncTime(serverTime);
    }

    /**
     * The server's time now, by the device's clock and the last offset.
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis() + PikeUtils.timeOffset;
    }
}
