/*
 * Two static forwarders to inherited DensityUtils2 helpers, for stack-trace text and boolean
 * values; neither adds logic.
 */
package com.sankuai.waimai.daltavo.util;

/**
 * Value helpers of DaltaVo.
 */
public final class MPUtils {

    private MPUtils() {
    }

    public static String stackTraceToString(StackTraceElement[] trace) {
        return DensityUtils2.stackTraceToString(trace);
    }

    public static boolean toBoolean(Object value) {
        return DensityUtils2.booleanValue(value);
    }
}
