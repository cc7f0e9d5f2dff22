/*
 * Converts pixels to dp by dividing by the activity's display density; 300 px at density 2.0 gives
 * 150.0.
 */
package com.sankuai.kmp.base;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

/**
 * px 值转 dp 值
 */
public final class DensityUtils2 {

    public static float pxToDp(@NotNull Activity context, float value) {
        return value / context.getResources().getDisplayMetrics().density;
    }
}
