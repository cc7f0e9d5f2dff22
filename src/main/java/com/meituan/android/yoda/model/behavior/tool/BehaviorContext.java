package com.meituan.android.yoda.model.behavior.tool;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

/**
 * The page whose behaviour is being collected (held weakly) and its application, which the
 * behaviour token describes.
 */
public final class BehaviorContext {

    private static volatile WeakReference<Activity> currentActivity;
    private static volatile Application application;

    private BehaviorContext() {
    }

    /** The collection now follows this page. */
    public static void attach(Activity activity) {
        if (activity == null) {
            return;
        }
        currentActivity = new WeakReference<>(activity);
        application = activity.getApplication();
    }

    /** The page no longer collects; another page attached since is kept. */
    public static void detach(Activity activity) {
        WeakReference<Activity> ref = currentActivity;
        if (ref != null && ref.get() == activity) {
            currentActivity = null;
        }
    }

    public static Activity getCurrentActivity() {
        WeakReference<Activity> ref = currentActivity;
        return ref != null ? ref.get() : null;
    }

    public static Application getApplication() {
        return application;
    }

    public static void clear() {
        currentActivity = null;
    }
}
