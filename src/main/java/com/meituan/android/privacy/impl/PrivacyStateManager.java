package com.meituan.android.privacy.impl;

import android.os.SystemClock;

/**
 * Whether the app is in the foreground, as the launch task hears it from the activity switches:
 * privacy-sensitive calls (location, sensors, the clipboard) made from the background are told
 * apart by it. Until the first switch the app counts as in the foreground.
 */
public final class PrivacyStateManager {
    private static volatile boolean foreground = true;
    private static volatile long lastSwitchElapsed;

    private PrivacyStateManager() {
    }

    public static void onAppForeground() {
        foreground = true;
        lastSwitchElapsed = SystemClock.elapsedRealtime();
    }

    public static void onAppBackground() {
        foreground = false;
        lastSwitchElapsed = SystemClock.elapsedRealtime();
    }

    public static boolean isAppForeground() {
        return foreground;
    }
}
