package com.sankuai.sailor.infra.commons.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public final class ActivityUtils {

    /**
     * Full-screen pages call this before super.onCreate: no title bar and no status bar, and the
     * screen stays on while the page shows.
     */
    public static void beforeCreate(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
