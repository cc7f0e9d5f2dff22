package com.meituan.android.common.weaver.impl.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Screen sizes for the first-screen checks, and the texts of the weaver's own debug views, which
 * the checks do not count as page content.
 */
public final class DisplayUtil {

    /** Texts the debug views show while a debug build has them on screen. */
    public static final Set<CharSequence> DEBUG_VIEW_TEXTS = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private DisplayUtil() {
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int dp2Px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
