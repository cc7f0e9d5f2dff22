package com.sankuai.globalpay.service.ui.theme;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The look of the pay web pages: an opaque white page under a white status bar with dark icons,
 * as the Neo container gives its opaque pages.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    public static void applyTheme(Activity activity) {
        setupTheme(activity);
        setupWindowTheme(activity);
    }

    /** The page itself: an opaque white decor view. */
    public static void setupTheme(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            window.getDecorView().setBackgroundColor(Color.WHITE);
        }
    }

    /** The system bars: a white status bar with dark icons, nothing dimmed behind. */
    public static void setupWindowTheme(Activity activity) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
