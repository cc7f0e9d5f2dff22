package com.meituan.android.aurora;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

/**
 * Follows the app's activities from its creation on: the resumed one on top, and the switches
 * between foreground and background.
 */
public class ActivitySwitchMonitor extends ActivitySwitchCallbacks {
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    public ActivitySwitchMonitor() {
        Application application = AuroraApplication.getInstance();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        if (topActivity.get() == activity) {
            topActivity = new WeakReference<>(null);
        }
    }

    /** The activity resumed last, while it lives. */
    public Activity getTopActivity() {
        return topActivity.get();
    }
}
