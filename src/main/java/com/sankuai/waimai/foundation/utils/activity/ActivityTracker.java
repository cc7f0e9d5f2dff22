/*
 * Keeps a process-wide reference to the most recently started and resumed activity, so callers can
 * reach the foreground screen without holding one themselves. ActivityTracker is a lazily created
 * singleton, and its lifecycleTracker receives the platform's activity lifecycle callbacks. Those
 * callbacks write the two ValueHolder fields, and the two getters read them back. Start and resume
 * both overwrite both fields, while stop and destroy clear a field only when it still holds the
 * departing activity.
 */
package com.sankuai.waimai.foundation.utils.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sankuai.waimai.foundation.utils.TaskExecutor;
import com.sankuai.waimai.foundation.utils.ValueHolder;
import com.sankuai.waimai.foundation.utils.log.CrashLogger;

public final class ActivityTracker {
    public static ActivityTracker instance;
    public final ActivityLifecycleTracker lifecycleTracker = new ActivityLifecycleTracker();

    /**
     * Creates the instance on the first call and returns that same one afterwards; because the
     * instance field is public, assigning it directly changes what later calls return.
     */
    public static ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    @Nullable
    public final Activity getResumedActivity() {
        return lifecycleTracker.resumedActivity.get();
    }

    @Nullable
    public final Activity getStartedActivity() {
        return lifecycleTracker.startedActivity.get();
    }

    public static final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        public final ValueHolder<Activity> startedActivity = new ValueHolder<>();
        public final ValueHolder<Activity> resumedActivity = new ValueHolder<>();

        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            TaskExecutor logExecutor = CrashLogger.executor;
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            TaskExecutor logExecutor = CrashLogger.executor;
            // Identity check: if activity B was resumed after A, destroying A leaves B in place,
            // and only the activity still recorded is cleared.
            if (resumedActivity.get() == activity) {
                resumedActivity.set(null);
            }
        }

        @Override
        public final void onActivityPaused(Activity activity) {
            TaskExecutor logExecutor = CrashLogger.executor;
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            TaskExecutor logExecutor = CrashLogger.executor;
            startedActivity.set(activity);
            resumedActivity.set(activity);
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            TaskExecutor logExecutor = CrashLogger.executor;
            // Starting also records the activity as resumed, so getResumedActivity can return it
            // before onActivityResumed arrives.
            startedActivity.set(activity);
            resumedActivity.set(activity);
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            TaskExecutor logExecutor = CrashLogger.executor;
            // Same rule as destroy: stopping an activity that a newer one has already replaced
            // leaves the newer reference untouched.
            if (startedActivity.get() == activity) {
                startedActivity.set(null);
            }
        }
    }
}
