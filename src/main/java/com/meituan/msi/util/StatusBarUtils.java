package com.meituan.msi.util;

import android.app.Activity;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.view.WindowInsetsController;

/**
 * Sets the look of the status bar of an activity.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * Gives the status bar dark content (for a light background) or light content; answers whether
     * it was set and, when not, why.
     */
    public static Pair<Boolean, String> setStatusBarStyleLight(Activity activity, boolean light) {
        if (activity == null || activity.getWindow() == null) {
            return new Pair<>(false, "activity is null");
        }
        View decor = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = decor.getWindowInsetsController();
            if (controller == null) {
                return new Pair<>(false, "window has no insets controller");
            }
            int appearance = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
            controller.setSystemBarsAppearance(light ? appearance : 0, appearance);
        } else {
            int flags = decor.getSystemUiVisibility();
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
        return new Pair<>(true, null);
    }
}
