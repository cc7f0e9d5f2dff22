/*
 * Gives the launch defender its private preferences, opened on the first sp() call under a name
 * ending in the env's app name, then kept for later calls.
 */
package com.meituan.metrics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The launch defender's store in the app's private preferences.
 */
public final class Stage implements IStage {
    private final Context context;
    private final Env env;
    private volatile SharedPreferences sp;

    public Stage(Context context, Env env) {
        this.context = context;
        this.env = env;
    }

    @Override
    public SharedPreferences sp() {
        if (sp == null) {
            // Putting the app name in the file name gives each app name its own store.
            sp = context.getSharedPreferences("launch_defender_" + env.appName(), Context.MODE_PRIVATE);
        }
        return sp;
    }
}
