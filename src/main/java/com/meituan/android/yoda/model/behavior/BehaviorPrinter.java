/*
 * Schedules a repeating PrinterTask on a shared single-thread pool and formats the screen size as
 * a bounds string for the behavior token.
 */
package com.meituan.android.yoda.model.behavior;

import android.app.Application;

import com.meituan.android.yoda.util.ScreenUtils;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class BehaviorPrinter {
    public static final ScheduledExecutorService scheduler = JarvisExecutors.createScheduledPool(1, "yoda_printer_schedule");

    public static void startPrinting() {
        // First run after 1000 ms, then 3000 ms after each run ends.
        scheduler.scheduleWithFixedDelay(new PrinterTask(), 1000, 3000, TimeUnit.MILLISECONDS);
    }

    public static String getWindowBounds(Application application) {
        if (application == null) {
            return "";
        }
        int[] size = ScreenUtils.getScreenSize(application);
        int height = size[1] - ScreenUtils.getStatusBarHeight(application);
        // Width 1080, height 2340 and status bar 80 give "[1080,2340],[1080,2260]".
        return "[" + size[0] + "," + size[1] + "]" + "," + "[" + size[0] + "," + height + "]";
    }
}
