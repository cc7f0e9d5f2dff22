package com.google.android.libraries.vision.visionkit.pipeline;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.DisplayMetrics;

import com.google.gson.JsonObject;
import com.meituan.msi.event.MsiEventBus;

import java.util.List;

/**
 * The app's screen and process helpers (dp and px, screen and bar sizes, the main process check)
 * and the pay pages' result events, merged under this name by the minified build.
 */
public final class c1 {

    private c1() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** dp to px, rounded. */
    public static int b(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    /** Height of the navigation bar, 0 when the system has none. */
    public static int c(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    /** Screen height in px. */
    public static int d(Context context) {
        return metrics(context).heightPixels;
    }

    /** Screen width in px. */
    public static int e(Context context) {
        return metrics(context).widthPixels;
    }

    /** Height of the status bar in px. */
    public static int f(Context context) {
        return dimen(context, "status_bar_height");
    }

    /** px to dp, rounded. */
    public static int g(Context context, int px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    /** Whether this runs in the app's main process (the one named as the package). */
    public static boolean h(Context context) {
        String name = null;
        if (Build.VERSION.SDK_INT >= 28) {
            name = Application.getProcessName();
        }
        if (name == null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        return name == null || name.equals(context.getPackageName());
    }

    /** dp to px, unrounded. */
    public static float i(Context context, float dp) {
        return dp * metrics(context).density;
    }

    /** Publishes a pay page's result under its key to the listeners of that biz. */
    public static void i(JsonObject data, String key, String biz) {
        MsiEventBus.getDefault().publish(key, biz, data, false);
    }

    /** Drops the pay listeners of a key once its page is gone. */
    public static void l(String key) {
        MsiEventBus.getDefault().unsubscribe(key, "globalPay");
    }

    private static int dimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
