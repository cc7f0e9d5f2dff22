/*
 * Static helpers that inspect the running Android device: build-property checks for emulator and
 * x86 images, a cached low-RAM flag from ActivityManager, and a CPU vendor check that reads
 * /proc/cpuinfo through a child process. The only shared state is the volatile low-RAM cache.
 */
package com.sankuai.sailor.infra.commons.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class DeviceUtil2 {

    /**
     * Null means not yet determined. It stays null when the query fails, so the next call tries
     * again.
     */
    public static volatile Boolean sLowRamDevice = null;

    /**
     * 判断 Adnroid 系统当前机器是否是模拟器
     */
    public static boolean isEmulator() {
        // A single match is enough. BRAND and DEVICE must both start with "generic" for that check
        // to hit, and the FINGERPRINT "generic" prefix test is case-sensitive, unlike the other
        // fingerprint checks.
        return Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.toLowerCase().contains("vbox")
            || Build.FINGERPRINT.toLowerCase().contains("test-keys")
            || Build.FINGERPRINT.toLowerCase().contains("android_x86")
            || Build.MODEL.contains("google_sdk")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for x86")
            || Build.MANUFACTURER.contains("Genymotion")
            || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
            || TextUtils.equals("google_sdk", Build.PRODUCT);
    }

    /**
     * 检查 Android 系统当前机器是否属于低内存设备
     */
    public static boolean isLowRamDevice(@NonNull Context context) {
        if (sLowRamDevice == null) {
            Boolean lowRamDevice = null;
            try {
                // A null context returns false without caching anything, so later calls with a
                // real context still query the system.
                if (context == null) {
                    sLowRamDevice = null;
                    return false;
                }
                final ActivityManager activityManager = (ActivityManager)
                    context.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    lowRamDevice = activityManager.isLowRamDevice();
                }
            } catch (Throwable e) {
                // ignored
            }
            sLowRamDevice = lowRamDevice;
        }
        // An undetermined result is reported as false.
        return sLowRamDevice != null && sLowRamDevice;
    }

    /**
     * Detect if it runs on x86 arch.
     */
    public static boolean isX86() {
        return Build.FINGERPRINT.toLowerCase().contains("android_x86");
    }

    /**
     * Detect if it runs on an Intel or AMD cpu.
     */
    public static boolean isIntelOrAmdCpu() {
        BufferedReader reader = null;
        String cpuinfo = "";
        try {
            // Output lines are joined without separators and then lowercased, so "GenuineIntel"
            // matches "intel". If the process cannot start or be read, cpuinfo stays empty and the
            // result is false.
            final java.lang.Process p = new ProcessBuilder("/system/bin/cat", "/proc/cpuinfo").start();
            final StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            cpuinfo = sb.toString().toLowerCase();
        } catch (IOException ioException) {
            // ignored, cpuinfo stays empty
        } finally {
            // This runs on both success and failure, closing the process output reader whenever it
            // was opened.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ioException) {
                    //do nothing
                }
            }
        }
        return cpuinfo.contains("intel") || cpuinfo.contains("amd");
    }

}
