/*
 * Maps the DeviceUtil level for the app context to the strings LOW, MIDDLE or HIGH. A null level,
 * or any other enum value, gives UN_KNOW.
 */
package com.sankuai.kmp.env;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.metrics.util.DeviceUtil;

import kotlin.jvm.functions.Function0;

/**
 * 设备性能等级
 */
public final class DeviceLevelProvider implements Function0<String> {
    @Override
    public final String invoke() {
        DeviceUtil.LEVEL deviceLevel = DeviceUtil.getDeviceLevel(SecurityHelper.getContext());
        // This null check must come first, because a switch on a null enum would throw a
        // NullPointerException.
        if (deviceLevel == null) {
            return "UN_KNOW";
        }
        switch (deviceLevel) {
            case LOW:
                return "LOW";
            case MIDDLE:
                return "MIDDLE";
            case HIGH:
                return "HIGH";
            default:
                return "UN_KNOW";
        }
    }
}
