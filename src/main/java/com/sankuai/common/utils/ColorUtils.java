/*
 * Parses colour strings through Color.parseColor, returning the fallback instead of throwing for
 * empty or unparseable text.
 */
package com.sankuai.common.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colour parsing with a fallback.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            // Trimming lets " #FF0000 " parse.
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    public static int parseColor(String color) {
        // Without a given fallback, failures give TRANSPARENT, which is 0.
        return parseColor(color, Color.TRANSPARENT);
    }
}
