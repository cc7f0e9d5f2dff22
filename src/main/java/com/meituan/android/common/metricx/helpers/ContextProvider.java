package com.meituan.android.common.metricx.helpers;

import android.content.Context;

/**
 * Holds the application context for the metrics SDK.
 */
public final class ContextProvider {
    private static final ContextProvider INSTANCE = new ContextProvider();

    private volatile Context context;

    private ContextProvider() {
    }

    public static ContextProvider getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    /** Keeps the application context of the given one. */
    public void updateContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }
}
