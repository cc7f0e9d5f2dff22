/*
 * Converts between dp and px by the display density of the given context's resources; the
 * int-returning methods round to the nearest whole value, and the other names only forward to
 * dpToPx or pxToDp.
 */
package com.sankuai.sailor.infra.commons.utils;

import android.content.Context;

/**
 * dp 与 px 换算，按屏幕密度四舍五入
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    public static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * density(context));
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float pxToDp(Context context, float px) {
        return px / density(context);
    }

    public static float toDp(Context context, float px) {
        return pxToDp(context, px);
    }

    public static int px2dp(Context context, float px) {
        return Math.round(pxToDp(context, px));
    }
}
