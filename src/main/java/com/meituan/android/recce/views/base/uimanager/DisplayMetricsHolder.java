package com.meituan.android.recce.views.base.uimanager;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Holds the metrics of the whole screen, read once from the window manager, for the layout of
 * Recce pages (keyboard height, snapping to the screen's width).
 */
public final class DisplayMetricsHolder {

    private static volatile DisplayMetrics screenDisplayMetrics;

    private DisplayMetricsHolder() {
    }

    public static void initDisplayMetrics(Context context) {
        if (context == null || screenDisplayMetrics != null) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setTo(context.getResources().getDisplayMetrics());
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            display.getRealMetrics(metrics);
        }
        screenDisplayMetrics = metrics;
    }

    public static DisplayMetrics getScreenDisplayMetrics() {
        return screenDisplayMetrics;
    }
}
