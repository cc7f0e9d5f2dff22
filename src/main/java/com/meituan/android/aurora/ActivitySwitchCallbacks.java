package com.meituan.android.aurora;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Activity lifecycle callbacks that also tell when the app as a whole goes to the background
 * (its last started activity stops) and comes back (the first one starts). Subclasses override
 * what they need; the lifecycle methods here only keep the app's started activities, shared by
 * all instances, so one registered while the app is in front starts in the foreground.
 */
public abstract class ActivitySwitchCallbacks implements Application.ActivityLifecycleCallbacks {
    static final Set<Activity> STARTED = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>()));
    private boolean foreground = !STARTED.isEmpty();

    /** Whether the app is in front, as this instance has followed it. */
    public boolean isForeground() {
        return foreground;
    }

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
        STARTED.add(activity);
        if (!foreground) {
            foreground = true;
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
        STARTED.remove(activity);
        if (foreground && STARTED.isEmpty()) {
            foreground = false;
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
