package com.meituan.android.aurora;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's Application: it keeps itself as the process's instance from attachBaseContext on,
 * follows the activity on top, tells newActivityChecker about each new activity, and runs
 * whenOnCreate from onCreate unless setShouldNotInitTrue was called (safe mode).
 */
public abstract class AuroraApplication<T extends AuroraApplication<T>> extends Application {
    private static volatile Application instance;

    private boolean shouldNotInit;
    private ActivitySwitchMonitor monitor;
    public volatile String lastActivityName;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ActivitySwitchCallbacks.STARTED.clear();
        monitor = new ActivitySwitchMonitor();
        registerActivityLifecycleCallbacks(new ActivitySwitchCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                newActivityChecker(activity.getClass().getName(), activity.getIntent());
            }
        });
        if (!shouldNotInit) {
            whenOnCreate();
        }
    }

    /** The app's own start, run from onCreate. */
    public abstract void whenOnCreate();

    /** Keeps onCreate from running whenOnCreate. */
    public void setShouldNotInitTrue() {
        shouldNotInit = true;
    }

    /** Called when an activity is created, with its class name and intent. */
    public void newActivityChecker(String activityName, Intent intent) {
        lastActivityName = activityName;
    }

    public Activity getTopActivity() {
        return monitor == null ? null : monitor.getTopActivity();
    }
}
