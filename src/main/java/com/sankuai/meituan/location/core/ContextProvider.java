package com.sankuai.meituan.location.core;

import android.content.Context;

/**
 * The application context of the location API: the one the host gave at init, else the current
 * application of the process.
 */
public final class ContextProvider {
    private static volatile Context context;

    private ContextProvider() {
    }

    public static void setContext(Context value) {
        if (value != null) {
            Context app = value.getApplicationContext();
            context = app != null ? app : value;
        }
    }

    public static Context getContext() {
        Context current = context;
        if (current == null) {
            try {
                Class<?> thread = Class.forName("android.app.ActivityThread");
                current = (Context) thread.getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                current = null;
            }
            context = current;
        }
        return current;
    }
}
