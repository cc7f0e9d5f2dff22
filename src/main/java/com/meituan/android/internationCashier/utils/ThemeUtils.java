package com.meituan.android.internationCashier.utils;

import com.meituan.android.internationCashier.config.ThemeConfig;

import org.json.JSONObject;

/**
 * The cashier's theme as the script pages read it.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** Throws while no theme is set. */
    public static JSONObject getThemeData() {
        return new JSONObject(ThemeConfig.getCurrentTheme());
    }
}
