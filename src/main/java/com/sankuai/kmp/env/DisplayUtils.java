/*
 * Converts pixels to dp by dividing by the activity's density; 90 px at density 3.0 gives 30.0.
 */
package com.sankuai.kmp.env;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

public final class DisplayUtils {

    public static float pxToDp(@NotNull Activity activity, float value) {
        return value / activity.getResources().getDisplayMetrics().density;
    }
}
