/*
 * Scales dp by the context's density, rounding via +0.5 then truncation: 10 dp at density 2.75
 * gives 28.
 */
package com.meituan.android.internationalBase.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
