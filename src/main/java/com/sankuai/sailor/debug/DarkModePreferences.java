package com.sankuai.sailor.debug;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The dark mode that a debug build sets by hand, kept in its own preferences file. Until a mode
 * is set, isOverridden returns false and the theme follows its normal mode.
 */
public final class DarkModePreferences {
    private static final String PREFS_NAME = "sailor_theme_debug";
    private static final String KEY_OVERRIDDEN = "dark_mode_overridden";
    private static final String KEY_DARK_MODE = "dark_mode";

    private final SharedPreferences preferences;

    public DarkModePreferences(Application application) {
        preferences = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isOverridden() {
        return preferences.getBoolean(KEY_OVERRIDDEN, false);
    }

    public boolean isDarkMode() {
        return preferences.getBoolean(KEY_DARK_MODE, false);
    }

    public void clear() {
        preferences.edit().remove(KEY_OVERRIDDEN).remove(KEY_DARK_MODE).apply();
    }
}
