/*
 * Returns the device model from Build.MODEL each time it is invoked.
 */
package com.sankuai.kmp.env;

import android.os.Build;

import kotlin.jvm.functions.Function0;

/**
 * 设备型号
 */
public final class DeviceModelProvider implements Function0<String> {
    @Override
    public final String invoke() {
        return Build.MODEL;
    }
}
