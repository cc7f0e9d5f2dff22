package com.meituan.android.knb.viewManager;

import android.view.Window;

public final class KnbWindowUtils {

    private KnbWindowUtils() {
    }

    /**
     * A prerendered page is already drawn when it is shown, so its window opens without the
     * enter animation.
     */
    public static void configureWindow(Window window) {
        if (window == null) {
            return;
        }
        window.setWindowAnimations(0);
    }
}
