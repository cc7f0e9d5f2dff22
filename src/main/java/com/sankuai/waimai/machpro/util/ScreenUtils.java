/*
 * Serves density values from the metrics that init stores from a context's resources. Until init
 * gets a non-null context, reads fall back to the system display metrics.
 */
package com.sankuai.waimai.machpro.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen metrics of MachPro pages, read once from the context given to init.
 */
public final class ScreenUtils {
    /**
     * Null until init is called with a non-null context, and shared by every caller of this class.
     */
    private static DisplayMetrics metrics;

    private ScreenUtils() {
    }

    public static void init(Context context) {
        if (context != null) {
            metrics = context.getResources().getDisplayMetrics();
        }
    }

    private static DisplayMetrics metrics() {
        return metrics != null ? metrics : android.content.res.Resources.getSystem().getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int getDensityDpi() {
        return metrics().densityDpi;
    }

    /**
     * Gives an all-zero rect when the view is null, and otherwise the window's visible frame as
     * filled in by the view.
     */
    public static Rect getVisibleFrame(View decorView) {
        Rect rect = new Rect();
        if (decorView != null) {
            decorView.getWindowVisibleDisplayFrame(rect);
        }
        return rect;
    }
}
