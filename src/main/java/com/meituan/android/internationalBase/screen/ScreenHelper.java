package com.meituan.android.internationalBase.screen;

import android.content.res.Resources;

/**
 * 屏幕适配-尺寸换算
 * Turns dp into pixels of the device's display.
 */
public final class ScreenHelper {
    private static final ScreenHelper INSTANCE = new ScreenHelper();

    public static ScreenHelper getInstance() {
        return INSTANCE;
    }

    public int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
