/*
 * Static helpers that read device facts. They test Build fields for emulator signs, look up a
 * content provider by authority, and classify memory from a queried memory string. They also
 * classify the device level, return a fixed model-to-memory map and fetch the WebView default user
 * agent. The class holds no state, and each method reads the platform on every call.
 */
package com.sankuai.sailor.baseadapter.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.common.utils.NumberUtils;

import java.util.HashMap;

public final class DeviceUtils {

    /**
     * @return 是否是模拟器
     */
    public static boolean isEmulator() {
        // The checks run in order and the first match returns true. Fingerprint tests are
        // case-insensitive, while model, manufacturer, brand and product tests are case-sensitive.
        String fingerprint = Build.FINGERPRINT;
        if (fingerprint.startsWith("generic")
                || fingerprint.toLowerCase().contains("")
                || fingerprint.toLowerCase().contains("test-keys")
                || fingerprint.toLowerCase().contains("android_x86")) {
            return true;
        }

        if (Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")) {
            return true;
        }

        if (Build.MANUFACTURER.contains("Genymotion")) {
            return true;
        }

        // Brand and device must both start with the prefix, so a generic brand alone does not
        // count.
        if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) {
            return true;
        }
        if ("google_sdk".equals(Build.PRODUCT)) {
            return true;
        }

        return false;
    }

    /**
     * 返回设备的型号
     * @return 设备型号
     */
    public static String getModel() {
        String model = Build.MODEL;
        // Returns an empty string instead of null when Build.MODEL is missing.
        return TextUtils.isEmpty(model) ? "" : model;
    }

    public static boolean hasEnvProvider(Context app) {
        // Returns true only when some installed app exposes a provider for that authority. A
        // missing package manager, an unresolved provider or any exception all give false.
        try {
            PackageManager packageManager = app.getPackageManager();
            if (packageManager != null) {
                ProviderInfo providerInfo = packageManager.resolveContentProvider("com.easy.abroad.check_env", 0);
                if (providerInfo != null) {
                    return true;
                }
            }
        } catch (Exception ignore) {
            return false;
        }
        return false;
    }

    /**
     * 判断内存是否超过3GB
     *
     * @return true 特殊机型 false 不是特殊机型
     */
    public static boolean isHighMemory(Context context) {
        String memoryStr = DeviceUtil.queryPhoneMemory(context);
        // An unparseable memory string becomes 0 bytes and so yields false.
        long memoryLong = NumberUtils.parseLong(memoryStr, 0L);
        // Bytes are divided by 2^30 in double arithmetic and rounded up. For example, 3.2 GiB
        // becomes 4 and returns true, while exactly 3 GiB stays 3 and returns false.
        memoryLong = (long) Math.ceil(memoryLong * 1.0d / (1024 * 1024 * 1024));
        return memoryLong > 3;
    }

    public static boolean isHighEndDevice(Context context) {
        DeviceUtil.LEVEL deviceLevel = DeviceUtil.getDeviceLevel(context);
        // Counts both HIGH and MIDDLE levels as high end, so only the lower levels return false.
        return deviceLevel == DeviceUtil.LEVEL.HIGH || deviceLevel == DeviceUtil.LEVEL.MIDDLE;
    }

    public static HashMap getSpecialDeviceMemoryMap() {
        // A new map is built on each call. It maps a model name to its memory in GB.
        HashMap<String, Integer> special_map = new HashMap<>(1);
        // 机型 ： 内存
        // Pixel 7 10GB 运存
        special_map.put("Pixel 7", 10);
        return special_map;
    }

    public static String getUserAgent(@NonNull Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
