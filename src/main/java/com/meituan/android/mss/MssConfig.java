/*
 * Process-wide mutable settings shared as statics: a one-time init flag, an on switch, batch size,
 * logging, and report and retry intervals.
 */
package com.meituan.android.mss;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MssConfig {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static boolean enabled = true;

    public static int maxBatchSize = 100;
    public static boolean verbose = false;
    public static int reportIntervalSeconds = 15 * 60;
    public static int retryIntervalSeconds = 15;
}
