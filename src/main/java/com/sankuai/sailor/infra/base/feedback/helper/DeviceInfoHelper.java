/*
 * Builds a new string map of device facts from android.os.Build plus an emulator check on each
 * call, so callers may change the result freely.
 */
package com.sankuai.sailor.infra.base.feedback.helper;

import android.os.Build;

import com.sankuai.sailor.infra.commons.utils.DeviceUtil2;

import java.util.HashMap;
import java.util.Map;

/**
 * The device facts that a road-test report lists under its description.
 */
public final class DeviceInfoHelper {

    private DeviceInfoHelper() {
    }

    public static Map<String, String> getDeviceInfoMap() {
        Map<String, String> info = new HashMap<>();
        info.put("brand", Build.BRAND);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("osVersion", Build.VERSION.RELEASE);
        // Numbers and booleans are stored as text, e.g. API level 33 becomes "33".
        info.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        info.put("emulator", String.valueOf(DeviceUtil2.isEmulator()));
        return info;
    }
}
