/*
 * Forwards value conversions to DensityUtils2, turning any object into a boolean or a float.
 */
package com.sankuai.waimai.machpro.util;

/**
 * Value conversions of MachPro components.
 */
public final class MPValueUtils {

    private MPValueUtils() {
    }

    public static boolean toBoolean(Object value) {
        return DensityUtils2.booleanValue(value);
    }

    public static float toFloat(Object value) {
        return DensityUtils2.toFloat(value);
    }
}
