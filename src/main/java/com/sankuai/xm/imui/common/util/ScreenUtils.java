package com.sankuai.xm.imui.common.util;

import android.content.Context;

/**
 * Screen sizes for the IM pages' layouts.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /**
     * The screen width in pixels, in the current orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
