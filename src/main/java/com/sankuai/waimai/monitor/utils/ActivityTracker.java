/*
 * Tracks the app's foreground activity by registering lifecycle callbacks on the Application.
 * Starting or resuming an activity stores it in both holders. Stopping clears the first holder and
 * destroying clears the second, each only when that holder still points at the same activity.
 * getCurrentActivity reads the first holder, so register must run before anything is recorded;
 * Monitor.init calls it.
 */
package com.sankuai.waimai.monitor.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.meituan.passport.oversea.facebook.FacebookLoginCallback;

public final class ActivityTracker {

    /**
     * Created lazily by getInstance on first use. The single shared tracker means the callbacks
     * added in register are the same ones getCurrentActivity reads.
     */
    public static ActivityTracker instance = null;

    public final ActivityLifecycleListener lifecycleCallbacks = new ActivityLifecycleListener();

    public static ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public static final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

        public final FacebookLoginCallback resumedHolder = new FacebookLoginCallback();
        public final FacebookLoginCallback startedHolder = new FacebookLoginCallback();


        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
            // do nothing.
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            resumedHolder.setActivity(activity);
            startedHolder.setActivity(activity);
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            resumedHolder.setActivity(activity);
            startedHolder.setActivity(activity);
        }

        @Override
        public final void onActivityPaused(Activity activity) {
            // do nothing.
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            // The identity check stops a late stop of an older activity from clearing a newer one.
            // For example, if A stops after B has resumed, the holder keeps B.
            if (resumedHolder.getActivity() == activity) {
                resumedHolder.setActivity(null);
            }
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            // do nothing.
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            if (startedHolder.getActivity() == activity) {
                startedHolder.setActivity(null);
            }
        }
    }

    /**
     * 注册，随init
     *
     * @param application application
     */
    public final void register(Application application) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    // looks up the current activity; the result is not handed back
    @Nullable
    public final void getCurrentActivity() {
        Activity activity = (Activity) lifecycleCallbacks.resumedHolder.getActivity();
    }

}
