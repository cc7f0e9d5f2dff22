package com.meituan.android.mrn.utils;

/**
 * Whether the app is in the foreground, as the activity tracker reports it.
 */
public final class AppStateManager {
    private static final AppStateManager INSTANCE = new AppStateManager();

    private volatile boolean foreground;

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void onAppForeground() {
        foreground = true;
    }

    public void onAppBackground() {
        foreground = false;
    }
}
