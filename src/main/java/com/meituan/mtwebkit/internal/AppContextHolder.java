package com.meituan.mtwebkit.internal;

import android.content.Context;

/**
 * The application context for the web view's own storage, taken from the running application.
 */
public final class AppContextHolder {
    private static volatile Context context;

    private AppContextHolder() {
    }

    public static Context getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    context = (Context) app;
                }
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return context;
    }
}
