// Stands in for the Kwai player's DeviceUtils (com.kwai.video.waynevod, not served by Maven): the
// device id is the system's Android id, "UNKNOWN" when the system has none.
package com.kwai.video.waynevod.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? "UNKNOWN" : id;
    }
}
