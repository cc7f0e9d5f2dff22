package com.meituan.msi.util;

import com.meituan.msi.MsiContext;

/**
 * Converts the front end's dp sizes to pixels of the app's display.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static float dpToPx(float dp) {
        return dp * MsiContext.getContext().getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return MsiContext.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
