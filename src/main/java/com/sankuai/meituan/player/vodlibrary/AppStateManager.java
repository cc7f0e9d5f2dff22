/*
 * Keeps one process-wide flag for whether the app is in the background and forwards each change to
 * a report listener.
 */
package com.sankuai.meituan.player.vodlibrary;

import com.sankuai.meituan.player.report.api.PlayerReportListener;

public final class AppStateManager {
    public static volatile AppStateManager sInstance;
    public boolean isBackground;

    public static AppStateManager getInstance() {
        synchronized (AppStateManager.class) {
            if (sInstance == null) {
                synchronized (AppStateManager.class) {
                    sInstance = new AppStateManager();
                }
            }
        }
        return sInstance;
    }

    public final boolean isBackground() {
        return this.isBackground;
    }

    /**
     * The flag is stored before the listener is notified. If e.c() returns null, the change is
     * still recorded but no callback runs.
     */
    public final void setBackground(boolean background) {
        this.isBackground = background;
        PlayerReportListener reporter = com.bumptech.glide.load.engine.e.c();
        if (reporter != null) {
            if (background) {
                reporter.onAppBackground();
            } else {
                reporter.onAppForeground();
            }
        }
    }
}
