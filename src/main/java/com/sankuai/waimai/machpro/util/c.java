/*
 * Forwards to DensityUtils2 under other names.
 */
package com.sankuai.waimai.machpro.util;

/**
 * DensityUtils2 under short names.
 */
public final class c {

    private c() {
    }

    public static int K(String color, int defaultColor) {
        // Swaps the argument order: K takes the colour string first, while
        // DensityUtils2.parseColor takes the default colour first.
        return DensityUtils2.parseColor(defaultColor, color);
    }

    public static String U(Object value, String defaultValue) {
        return DensityUtils2.toStringOrDefault(value, defaultValue);
    }

    public static float d(float dp) {
        return DensityUtils2.dp2px(dp);
    }
}
