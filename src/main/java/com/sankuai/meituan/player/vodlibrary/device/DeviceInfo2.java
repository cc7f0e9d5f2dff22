/*
 * Reads device facts (refresh rate, total memory, screen size, HDR support) and caches each in a
 * static field, so later calls skip the system query. A cached number is reused only once it is
 * positive, and HDR only once a check has succeeded. A failed or null-context call therefore
 * leaves the cache unset, and a later call tries again. Either screen getter fills width and
 * height together, and getMemoryMb builds on getTotalMemory. The static fields are read and
 * written without locking.
 */
package com.sankuai.meituan.player.vodlibrary.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.sankuai.common.utils.IOUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public final class DeviceInfo2 {
    /**
     * In bytes; 0 means not yet read.
     */
    public static long totalMemory = 0;
    /**
     * In MB; 0 until first computed.
     */
    public static float memoryMb;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static boolean hdr = false;
    public static boolean hdrChecked = false;
    public static float refreshRate = -1.0f;

    /**
     * With a null context and nothing cached this returns -1.0, and a failed query also leaves
     * -1.0.
     */
    public static float getRefreshRate2(Context context) {
        float f = refreshRate;
        if (f > 0.0f) {
            return f;
        }
        if (context == null) {
            return f;
        }
        try {
            refreshRate = ((WindowManager) context.getApplicationContext().getSystemService("window")).getDefaultDisplay().getRefreshRate();
        } catch (Throwable unused) {
        }
        return refreshRate;
    }

    public static long getTotalMemory(Context context) {
        long j;
        long j2 = totalMemory;
        if (j2 > 0) {
            return j2;
        }
        long j3 = 0;
        // With a context the total comes from ActivityManager; a failure leaves 0, so a later call
        // retries.
        if (context != null) {
            try {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                ((ActivityManager) context.getSystemService("activity")).getMemoryInfo(memoryInfo);
                totalMemory = memoryInfo.totalMem;
            } catch (Throwable unused) {
            }
        } else {
            // Without a context, read MemTotal (in kB) from /proc/meminfo
            BufferedReader bufferedReader = null;
            try {
                try {
                    bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/meminfo"), "UTF-8"));
                    for (String readLine = bufferedReader.readLine(); readLine != null; readLine = bufferedReader.readLine()) {
                        String[] split = readLine.split("\\s+");
                        // Lines look like "MemTotal:  3891256 kB", so the second token times 1024
                        // gives bytes: 3891256 kB becomes 3984646144.
                        if ("MemTotal:".equals(split[0])) {
                            j3 = Integer.parseInt(split[1]) * 1024L;
                            break;
                        }
                    }
                    j = j3;
                } catch (Exception unused2) {
                    j = j3;
                }
                // The reader is closed whether or not parsing succeeded.
                IOUtils.close(bufferedReader);
            } catch (Throwable th) {
                IOUtils.close(bufferedReader);
                throw th;
            }
            j3 = j;
            totalMemory = j3;
        }
        return totalMemory;
    }

    public static float getMemoryMb(Context context) {
        float f = memoryMb;
        if (f > 0.0f) {
            return f;
        }
        if (context == null) {
            return f;
        }
        try {
            // Bytes become MB by dividing by 1024 twice, so 4294967296 bytes gives 4096.0.
            memoryMb = (((float) getTotalMemory(context)) * 1.0f) / 1024.0f;
            memoryMb /= 1024.0f;
        } catch (Throwable unused) {
        }
        return memoryMb;
    }

    public static int getScreenHeight(Context context) {
        int i = screenHeight;
        if (i > 0) {
            return i;
        }
        if (context == null) {
            return i;
        }
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Both dimensions are cached together, so a later getScreenWidth call reuses this
            // query.
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            screenHeight = displayMetrics.heightPixels;
        } catch (Throwable unused) {
        }
        return screenHeight;
    }

    public static int getScreenWidth(Context context) {
        int i = screenWidth;
        if (i > 0) {
            return i;
        }
        if (context == null) {
            return i;
        }
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            screenHeight = displayMetrics.heightPixels;
        } catch (Throwable unused) {
        }
        return screenWidth;
    }

    public static boolean isHdrSupported(Context context) {
        // Below API 26 no check is made and false is returned; the answer is cached only after
        // isHdr succeeds.
        if (!hdrChecked && Build.VERSION.SDK_INT >= 26) {
            if (context == null) {
                return false;
            }
            try {
                WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
                windowManager.getDefaultDisplay().getRefreshRate();
                if (Build.VERSION.SDK_INT >= 26) {
                    hdr = windowManager.getDefaultDisplay().isHdr();
                    hdrChecked = true;
                }
            } catch (Throwable unused) {
            }
            return hdr;
        }
        return hdr;
    }
}
