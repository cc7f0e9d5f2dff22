package com.meituan.android.common.mtguard;

import android.app.Application;

/**
 * Hands the guard the application whose activities it follows; the guard's native library is not
 * part of the app (see MTGuard), so nothing follows them here.
 */
public final class LifecycleManager {
    private static volatile Application application;

    private LifecycleManager() {
    }

    public static void register(Application app) {
        application = app;
    }
}
