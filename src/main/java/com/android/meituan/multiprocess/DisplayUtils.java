package com.android.meituan.multiprocess;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density from the context's display metrics; init keeps the metrics of the first
 * context, used when a later call passes none.
 */
public final class DisplayUtils {
    private static volatile DisplayMetrics metrics;

    private DisplayUtils() {
    }

    public static void init(Context context) {
        if (metrics == null && context != null) {
            metrics = context.getResources().getDisplayMetrics();
        }
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics m = metricsOf(context);
        return m == null ? 0 : m.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics m = metricsOf(context);
        return m == null ? 0 : m.heightPixels;
    }

    public static float getDensity(Context context) {
        DisplayMetrics m = metricsOf(context);
        return m == null ? 1f : m.density;
    }

    private static DisplayMetrics metricsOf(Context context) {
        return context == null ? metrics : context.getResources().getDisplayMetrics();
    }
}
