/*
 * Reads device facts from Android services, sysfs and system properties: available memory, maximum
 * CPU frequency, free bytes on the data partition, board platform and CPU core count. Each getter
 * caches its first result in a static field. A value of -1 or null in that field means "not yet
 * read". Later calls therefore return the same snapshot even if the device state has since
 * changed.
 */
package com.kwai.video.ksmediaplayerkit.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class SystemInfoUtils {

    private static int cpuLevel = -1;
    private static int gpuLevel = -1;
    private static long totalMemory = -1L;
    private static long cachedAvailMemory = -1L;
    private static int cachedCpuCoreCount = -1;
    private static double cachedMaxCpuFreq = -1D;
    private static long cachedTotalStorage = -1L;
    private static long cachedDataSpace = -1L;
    private static String cachedModel = null;
    private static String cachedBoardPlatform = null;


    /**
     * 获取当前手机的可用内存（单位：字节），首次获取后缓存
     */
    public static long getAvailableMemory(Context context) {
        // A null context returns the current cache, which is still -1 if memory was never read.
        if (cachedAvailMemory >= 0 || context == null) {
            return cachedAvailMemory;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        cachedAvailMemory = memoryInfo.availMem;
        return cachedAvailMemory;
    }

    /**
     * 获取最大 CPU 频率数
     */
    public static double getMaxCpuFreq() {
        if (cachedMaxCpuFreq >= 0) {
            return cachedMaxCpuFreq;
        }
        // Set to 0 before reading, so a failed or empty read is cached as 0 and the file is not
        // read again.
        cachedMaxCpuFreq = 0;
        String result = "";
        try {
            BufferedReader br = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            String line = br.readLine();
            if (line != null) {
                result = line;
                if ((!"".equals(result.trim()))) {
                    // The sysfs value is in kHz, and dividing by 1000 gives MHz; for example,
                    // 2841600 becomes 2841.6.
                    cachedMaxCpuFreq = Double.parseDouble(result.trim()) / 1000;
                }
            }
            br.close();
        } catch (Exception ex) {
        }
        return cachedMaxCpuFreq;
    }

    public static long getAvailableBytes(File root) {
        final StatFs stat = new StatFs(root.getPath());
        final long size = stat.getBlockSizeLong();
        final long availableBlocks = stat.getAvailableBlocksLong();
        // Free bytes are available blocks times block size; for example, 1000 blocks of 4096 bytes
        // give 4096000.
        return availableBlocks * size;
    }

    public static long getDataAvailableSpace() {
        if (cachedDataSpace >= 0) {
            return cachedDataSpace;
        }
        cachedDataSpace = getAvailableBytes(Environment.getDataDirectory());
        return cachedDataSpace;
    }

    public static String getBoardPlatform() {
        if (cachedBoardPlatform != null) {
            return cachedBoardPlatform;
        }
        String boardPlatform = "UNKNOWN";
        try {
            @SuppressWarnings("rawtypes")
            Class spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class, String.class);
            boardPlatform = (String) method.invoke(spClz, "ro.board.platform", "UNKNOWN");
        } catch (Exception e) {
        }
        cachedBoardPlatform = boardPlatform;
        return cachedBoardPlatform;
    }

    public static int getCpuCoreCount() {
        if (cachedCpuCoreCount >= 0) {
            return cachedCpuCoreCount;
        }

        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    // Matches entries named cpu followed by digits (cpu0, cpu1, ...) and skips
                    // others such as cpufreq or cpuidle.
                    if (Pattern.matches("cpu[0-9]+", file.getName())) {
                        return true;
                    }
                    return false;
                }
            });
            cachedCpuCoreCount = files.length;
        } catch (Exception e) {
            // If the directory cannot be listed, including when listFiles returns null and the
            // length access throws, the runtime's available processor count is used instead.
            cachedCpuCoreCount = Runtime.getRuntime().availableProcessors();
        }
        return cachedCpuCoreCount;
    }
}
