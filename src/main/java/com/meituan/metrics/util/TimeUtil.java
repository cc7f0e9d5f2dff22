/*
 * Thin wrappers over the wall clock, the elapsed-realtime clock and SimpleDateFormat, so report
 * times all come out the same way. Formats use Locale.US for fixed ASCII digits and the device's
 * default time zone.
 */
package com.meituan.metrics.util;

import android.os.Process;
import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times and dates as the metrics reports write them.
 */
public final class TimeUtil {
    private TimeUtil() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long elapsedTimeMillis() {
        // elapsedRealtime keeps counting through deep sleep.
        return SystemClock.elapsedRealtime();
    }

    /** The elapsed realtime at which this process started. */
    public static long processStartElapsedTimeMillis() {
        // On the same clock as elapsedTimeMillis, so the two can be subtracted to give time since
        // process start.
        return Process.getStartElapsedRealtime();
    }

    /** Today as yyyyMMdd. */
    public static String currentSysDate() {
        // A new formatter is built on each call because SimpleDateFormat is not safe to share
        // between threads.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** Today as yyyy-MM-dd. */
    public static String currentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String formatDateTime(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms));
    }

    public static String formatTimeStamp(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(ms));
    }
}
