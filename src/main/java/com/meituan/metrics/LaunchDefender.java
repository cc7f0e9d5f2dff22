package com.meituan.metrics;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Guards the app's start: every start is counted until the env reports that the launch ended
 * (the main page showed). When as many starts in a row as the env's threshold never got there,
 * this start runs in safe mode, in which the app skips its normal init and the env's
 * doInitBeforeLaunch runs it instead, posted to the main thread; the count then starts afresh.
 * This stand-in shows no secure-mode page (nothing shows that page's content) and cleans no files.
 */
public final class LaunchDefender {
    private static final LaunchDefender INSTANCE = new LaunchDefender();
    static final String KEY_UNFINISHED = "unfinished_launch_count";

    private volatile Application app;
    private volatile Env env;
    private volatile boolean safeMode;
    private volatile boolean started;

    private LaunchDefender() {
    }

    public static LaunchDefender instance() {
        return INSTANCE;
    }

    /**
     * A new application is counted as a new start.
     */
    public synchronized void init(Application app, Env env) {
        this.app = app;
        this.env = env;
        this.started = false;
    }

    public Application app() {
        return app;
    }

    public Env env() {
        return env;
    }

    public boolean isDebug() {
        return env != null && env.debug();
    }

    /**
     * Counts this start and decides whether it runs in safe mode. Runs once per init.
     */
    public synchronized void start() {
        if (started || env == null) {
            return;
        }
        started = true;
        SharedPreferences sp = env.stageInstance().sp();
        int unfinished = sp.getInt(KEY_UNFINISHED, 0);
        safeMode = unfinished >= env.cleanThreshold();
        sp.edit().putInt(KEY_UNFINISHED, safeMode ? 0 : unfinished + 1).commit();
        if (safeMode) {
            new Handler(Looper.getMainLooper()).post(env::doInitBeforeLaunch);
        }
    }

    public boolean nowInSafeMode() {
        return safeMode;
    }

    /**
     * The launch reached the main page: the starts before it no longer count.
     */
    public void onLaunchEnd() {
        if (env != null) {
            env.stageInstance().sp().edit().putInt(KEY_UNFINISHED, 0).apply();
        }
    }
}
