/*
 * Counts started activities across the whole application to tell foreground from background, and
 * sends one event at each crossing. A count going from 0 to 1 sends foreground, and one going from
 * 1 to 0 sends background. The count is seeded on attach and kept by application-wide activity
 * callbacks that are registered then and removed on detach.
 */
package com.meituan.msi.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Sends onAppStatusChange when the app comes to the foreground (its first activity starts) and
 * when it goes to the background (its last started activity stops).
 */
public class OnAppStatusChangeEvent extends ApiModule {

    private Application application;
    /**
     * Started activities not yet stopped; never driven below zero.
     */
    private int started;

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The post-increment tests the old value, so only a start that finds zero sends an
            // event, and a second activity starting while one is visible sends nothing.
            if (started++ == 0) {
                dispatch(new AppStatus(true), "onAppStatusChange");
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
            // The started > 0 guard keeps an uncounted stop, such as one for an activity started
            // before registration while the seed was 0, from making the count negative.
            if (started > 0 && --started == 0) {
                dispatch(new AppStatus(false), "onAppStatusChange");
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    @Override
    protected void onCreate(Context context) {
        application = (Application) context.getApplicationContext();
        // The container's own activity is already started when the module is attached.
        started = getActivity() != null ? 1 : 0;
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    protected void onDestroy() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
            application = null;
        }
    }

    static final class AppStatus {
        final boolean isForeground;

        AppStatus(boolean isForeground) {
            this.isForeground = isForeground;
        }
    }
}
