package com.meituan.metrics.lifecycle;

import android.app.Activity;

/**
 * The activity lifecycle as the metrics samplers follow it; registered with
 * MetricsActivityLifecycleManager.
 */
public interface MetricsActivityLifecycleCallback {

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);
}
