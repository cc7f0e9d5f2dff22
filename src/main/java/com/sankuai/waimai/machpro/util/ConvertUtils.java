/*
 * Forwards to DensityUtils2. pxToDp divides by the given context's density, and toBoolean follows
 * booleanValue's rules.
 */
package com.sankuai.waimai.machpro.util;

import android.content.Context;

/**
 * Value conversions of MachPro components.
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    public static float pxToDp(Context context, float px) {
        return DensityUtils2.pxToDp(context, px);
    }

    public static boolean toBoolean(Object value) {
        return DensityUtils2.booleanValue(value);
    }
}
