/*
 * Resolves a device id through three layers: the in-memory static copy, a private
 * SharedPreferences entry, and a live DeviceUtils lookup. A successful lookup is written back to
 * preferences, so later calls stop at the first or second layer. "UNKNOWN" marks a value that is
 * not yet known at every layer.
 */
package com.kwai.video.ksmediaplayerkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.kwai.video.waynevod.util.DeviceUtils;
import com.yxcorp.utility.TextUtils;

public final class DeviceIdCache {

    private static volatile String cachedDeviceId = "UNKNOWN";
    /**
     * Counts live lookups that returned "UNKNOWN". After six such failures the check below exceeds
     * 5, and later calls skip the lookup entirely.
     */
    private static int failureCount = 0;

    /**
     * Returns the cached device id, falling back to preferences and then to a fresh lookup;
     * stops retrying the lookup after repeated failures.
     */

    @NonNull
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "UNKNOWN";
        }
        if (!TextUtils.isEmpty(cachedDeviceId) && !"UNKNOWN".equals(cachedDeviceId)) {
            return cachedDeviceId;
        }

        SharedPreferences sp = getPreferences(context);
        cachedDeviceId = sp.getString("", "UNKNOWN");
        if (!TextUtils.isEmpty(cachedDeviceId) && !"UNKNOWN".equals(cachedDeviceId)) {
            return cachedDeviceId;
        }

        if (failureCount > 5) {
            return cachedDeviceId;
        }

        String deviceId = DeviceUtils.getDeviceId(context);
        // A failed result is neither cached nor stored, so the next call tries the lookup again.
        if (deviceId.equals("UNKNOWN")) {
            failureCount++;
            return "UNKNOWN";
        }
        cachedDeviceId = deviceId;
        sp = getPreferences(context);
        sp.edit().putString("", cachedDeviceId).apply();
        return cachedDeviceId;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("", Context.MODE_PRIVATE);
    }
}
