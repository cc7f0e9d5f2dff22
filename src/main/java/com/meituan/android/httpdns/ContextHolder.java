package com.meituan.android.httpdns;

import android.content.Context;

/**
 * The application context the DNS module was started with.
 */
public final class ContextHolder {
    public static volatile Context context;

    private ContextHolder() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
