package com.meituan.android.aurora;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity lifecycle callbacks that also tell when the app as a whole goes to the background
 * (its last started activity stops) and comes back (the first one starts). Subclasses override
 * what they need; the lifecycle methods here only keep the count.
 */
public abstract class ActivitySwitchCallbacks implements Application.ActivityLifecycleCallbacks {
    private int startedCount;

    /** The app came to the foreground. */
    public void onForeground() {
    }

    /** The app went to the background. */
    public void onBackground() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            onForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            onBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
