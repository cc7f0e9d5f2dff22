package com.sankuai.meituan.android.ui.widget;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Density conversions of the widget package.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** dp in pixels for the context's screen density, e.g. 57dp is 171px at density 3.0. */
    public static int dp2px(@NonNull Context context, float dp) {
        return SnackbarHelper.dpToPx(context, dp);
    }
}
