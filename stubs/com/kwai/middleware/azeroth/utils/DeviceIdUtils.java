// Stands in for Azeroth's DeviceIdUtils (com.kwai.middleware.azeroth, not served by Maven): the
// device id is the system's Android id (null when the system has none).
package com.kwai.middleware.azeroth.utils;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIdUtils {
    private DeviceIdUtils() {
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
