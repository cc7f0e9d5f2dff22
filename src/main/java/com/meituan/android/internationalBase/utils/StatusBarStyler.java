/*
 * Used as with(activity), optionally setLightMode(), then apply(); apply makes the status bar
 * transparent, lets content draw beneath it, and sets or clears the light-status-bar flag.
 */
package com.meituan.android.internationalBase.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Styles an activity's status bar: transparent, with dark icons in light mode.
 */
public final class StatusBarStyler {
    private final Activity activity;
    private boolean lightMode;

    private StatusBarStyler(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarStyler with(Activity activity) {
        return new StatusBarStyler(activity);
    }

    public StatusBarStyler setLightMode() {
        lightMode = true;
        return this;
    }

    public void apply() {
        // A null activity makes apply a no-op.
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // Existing visibility flags are kept; the two layout flags let content extend under the
        // bar.
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Without light mode the flag is cleared, so icons turn light even if an earlier styler
        // set dark ones.
        flags = lightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
