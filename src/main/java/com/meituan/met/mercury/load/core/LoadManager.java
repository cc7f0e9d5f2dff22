package com.meituan.met.mercury.load.core;

import android.content.Context;

/**
 * Set up once at launch: the application the loaders keep their resources under and the app's
 * load config.
 */
public final class LoadManager {
    private static volatile Context context;
    private static volatile LoadConfig config;

    private LoadManager() {
    }

    public static synchronized void init(Context ctx, LoadConfig loadConfig) {
        if (ctx == null || loadConfig == null) {
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        config = loadConfig;
    }

    public static Context getContext() {
        return context;
    }

    public static LoadConfig getConfig() {
        return config;
    }
}
