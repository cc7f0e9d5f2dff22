package com.meituan.metrics.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The device's memory and cores, and the performance level they put it in.
 */
public final class DeviceUtil {
    /** The level's number in reports: 1 to 3 from LOW to HIGH, 0 when unknown. */
    public enum LEVEL {
        UN_KNOW(0), LOW(1), MIDDLE(2), HIGH(3);

        private final int value;

        LEVEL(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final long GB = 1024L * 1024 * 1024;
    private static volatile LEVEL level;

    private DeviceUtil() {
    }

    /** HIGH from 6 GB and 8 cores, LOW under 3 GB or with 4 cores or fewer, else MIDDLE. */
    public static LEVEL getDeviceLevel(Context context) {
        if (level != null) {
            return level;
        }
        if (context == null) {
            return LEVEL.UN_KNOW;
        }
        long total = totalMemory(context);
        int cores = getNumOfCores();
        if (total <= 0 || cores <= 0) {
            return LEVEL.UN_KNOW;
        }
        LEVEL l;
        if (total >= 6 * GB && cores >= 8) {
            l = LEVEL.HIGH;
        } else if (total < 3 * GB || cores <= 4) {
            l = LEVEL.LOW;
        } else {
            l = LEVEL.MIDDLE;
        }
        level = l;
        return l;
    }

    public static int getNumOfCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** A value of /proc/meminfo in kB, such as "MemTotal:"; -1 when it cannot be read. */
    public static long getMemory(String key) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(key)) {
                    String[] parts = line.substring(key.length()).trim().split("\\s+");
                    return Long.parseLong(parts[0]);
                }
            }
        } catch (IOException | NumberFormatException e) {
            return -1;
        }
        return -1;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }

    private static long totalMemory(Context context) {
        return memoryInfo(context).totalMem;
    }

    /** The device's total memory in bytes, as text. */
    public static String queryPhoneMemory(Context context) {
        return String.valueOf(totalMemory(context));
    }

    /** The memory in use in bytes, as text. */
    public static String queryTotalPhoneMemory(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return String.valueOf(Math.max(0, info.totalMem - info.availMem));
    }
}
