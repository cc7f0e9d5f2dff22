/*
 * Estimates this app's CPU usage as a percentage and keeps the sum and peak of the samples taken
 * between reports. sampleCpuUsage reads process ticks twice 360 ms apart and divides by the change
 * in total system ticks when /proc/stat is readable, or else by clock-tick rate and core count.
 * Results are cached in static fields for two seconds, so all instances share one measurement.
 */
package com.sankuai.meituan.player.report.battery;

import android.content.Context;
import android.system.Os;
import android.system.OsConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.HashMap;

public final class CpuMonitor extends BatteryMonitorBase {

    /**
     * Last computed percentage and when it was taken; shared by every instance to serve repeat
     * calls within two seconds.
     */
    public static volatile double lastUsage;
    public static volatile long lastUsageTime;
    /**
     * Cache for isProcStatReadable: 0 unknown, 1 readable, 2 not readable; checked once per
     * process.
     */
    public static volatile int procStatState;
    /**
     * Ticks per second from sysconf, resolved lazily; -1 means not yet looked up.
     */
    public static volatile long clockTicks = -1L;
    public double maxUsage;
    public double usageSum;

    public CpuMonitor() {
        this.usageSum = 0.0d;
        this.maxUsage = -1.0d;
        this.sampleCount.set(0);
    }

    /**
     * Sums the four tick counters at indexes 13 to 16 of the space-split /proc/<pid>/stat line;
     * any read or parse failure returns -1.
     */
    public static long readProcessCpuTime() {
        BufferedReader reader = null;
        long utime;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/stat")), 1000);
            String[] parts = reader.readLine().split(" ");
            reader.close();
            utime = Long.parseLong(parts[13]) + Long.parseLong(parts[14]) + Long.parseLong(parts[15]) + Long.parseLong(parts[16]);
        } catch (Throwable throwable) {
            utime = -1L;
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable closeError) {
                }
            }
        }
        try {
            reader.close();
        } catch (Throwable throwable) {
        }
        return utime;
    }

    /**
     * Blocks the calling thread for about 360 ms when the cache is older than two seconds, so call
     * it off the main thread.
     */
    public static double sampleCpuUsage() {
        long startTime = System.currentTimeMillis();
        if (startTime - lastUsageTime < 2000L) {
            return lastUsage;
        }
        long appTime1 = readProcessCpuTime();
        long totalTime1 = isProcStatReadable() ? readTotalCpuTime() : 0L;
        try {
            Thread.sleep(360L);
        } catch (Exception e) {
        }
        long appTime2 = readProcessCpuTime();
        double usage;
        if (isProcStatReadable()) {
            long totalTime2 = readTotalCpuTime();
            // Example: process ticks rise by 30 while total ticks rise by 600, giving 0.05 and a
            // stored 5.0 percent.
            usage = ((float) appTime2 - appTime1) / (totalTime2 - totalTime1);
        } else {
            // Without /proc/stat, derive usage from clock ticks over wall-clock time per core.
            long elapsed = System.currentTimeMillis() - startTime;
            // Example: 18 ticks over 360 ms is 50 ticks per second; with clockTicks 100 and 8
            // cores that is 0.0625, stored as 6.25 percent.
            double ticksActually = (appTime2 - appTime1) * 1000.0d / elapsed;
            if (clockTicks == -1L) {
                long ticks = Os.sysconf(OsConstants._SC_CLK_TCK);
                // A non-positive sysconf answer falls back to 100 ticks per second.
                clockTicks = ticks <= 0L ? 100L : ticks;
            }
            usage = ticksActually / clockTicks;
            int cores = Runtime.getRuntime().availableProcessors();
            if (cores > 0) {
                usage /= cores;
            }
        }
        // The fraction is scaled to a percentage before caching, so both branches return percent
        // values.
        lastUsage = usage * 100.0d;
        lastUsageTime = System.currentTimeMillis();
        return lastUsage;
    }

    /**
     * The aggregate cpu line has two spaces after its label, so index 1 is empty and the counters
     * start at index 2; indexes 2 to 8 are summed, and a failure gives -1.
     */
    public static long readTotalCpuTime() {
        BufferedReader reader = null;
        long total;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String[] parts = reader.readLine().split(" ");
            reader.close();
            total = Long.parseLong(parts[2]) + Long.parseLong(parts[3]) + Long.parseLong(parts[4]) +
                    Long.parseLong(parts[6]) + Long.parseLong(parts[5]) + Long.parseLong(parts[7]) +
                    Long.parseLong(parts[8]);
        } catch (Throwable throwable) {
            total = -1L;
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable closeError) {
                }
            }
        }
        try {
            reader.close();
        } catch (Throwable throwable) {
        }
        return total;
    }

    public static boolean isProcStatReadable() {
        if (procStatState == 0) {
            File file = new File("/proc/stat");
            if (file.exists() && file.canRead()) {
                procStatState = 1;
                return true;
            }
            procStatState = 2;
            return false;
        }
        return procStatState == 1;
    }


    @Override
    public final void sample(Context context) {
        // A cached value is accumulated again when samples come within two seconds, so it can
        // weigh twice in the average.
        double usage = sampleCpuUsage();
        this.sampleCount.getAndAdd(1);
        this.maxUsage = Math.max(usage, this.maxUsage);
        this.usageSum += usage;
    }


    @Override
    public final HashMap collect() {
        HashMap result = new HashMap();
        int count = this.sampleCount.get();
        // Example: samples 4.0 and 6.0 give an average of "5.00" and a max of "6.00"; with no
        // samples since the last reset the map is empty.
        if (this.usageSum >= 0.0d && count > 0) {
            double avgUsage = this.usageSum / count;
            NumberFormat fmt = BatteryMonitorManager.DECIMAL_FORMAT;
            result.put("MTVOD_CPU_APP_USAGE", fmt.format(avgUsage));
            result.put("MTVOD_CPU_APP_MAX_USAGE", fmt.format(this.maxUsage));
            // Clears the window after reporting so the next report averages only newer samples.
            this.reset();
            return result;
        }
        return result;
    }


    @Override
    public final void reset() {
        this.usageSum = 0.0d;
        // -1 lets the first sample of a window always become the new maximum.
        this.maxUsage = -1.0d;
        this.sampleCount.set(0);
    }
}
