/*
 * Keeps a weak reference to the activity most recently started or resumed, skipping
 * UpgradeDialogActivity, so other code can find a host activity without keeping it alive. One
 * lazily created instance registers its callbacks with the application, and until
 * registerCallbacks runs getCurrentActivity returns null. The reference is cleared when that
 * activity is destroyed, or silently when it is garbage collected.
 */
package com.meituan.android.uptodate.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.android.upgrade.UpgradeDialogActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ActivityTracker {

    public final ActivityTrackerCallbacks callbacks = new ActivityTrackerCallbacks();

    public static volatile ActivityTracker instance;

    /**
     * Double-checked creation; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    public final void registerCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public static final class ActivityTrackerCallbacks implements Application.ActivityLifecycleCallbacks {

        public final WeakHolder<Activity> currentActivityRef = new WeakHolder<>();

        @Override
        public final void onActivityResumed(final Activity activity) {
            // The upgrade dialog never becomes the tracked activity, so whatever activity lies
            // beneath it remains the result.
            if (!(activity instanceof UpgradeDialogActivity)) {
                currentActivityRef.setReference(activity);
            }
        }

        @Override
        public final void onActivityStopped(final Activity activity) {
        }

        @Override
        public final void onActivityStarted(final Activity activity) {
            if (!(activity instanceof UpgradeDialogActivity)) {
                currentActivityRef.setReference(activity);
            }
        }

        @Override
        public final void onActivitySaveInstanceState(final Activity activity, final Bundle bundle) {
        }

        @Override
        public final void onActivityPaused(final Activity activity) {
        }

        @Override
        public final void onActivityDestroyed(final Activity activity) {
            // Identity comparison: destroying any other activity leaves the tracked one in place.
            if (currentActivityRef.getReference() == activity) {
                currentActivityRef.setReference(null);
            }
        }

        @Override
        public final void onActivityCreated(final Activity activity, final Bundle bundle) {
        }
    }

    public final Activity getCurrentActivity() {
        return callbacks.currentActivityRef.getReference();
    }

    public static final class WeakHolder<T> {

        public WeakReference<T> reference;

        /**
         * Reads the field once into a local, so a concurrent setReference cannot make the null
         * check and get() see different references; the result is null when nothing was ever set,
         * after a clear, or after collection.
         */
        public final T getReference() {
            final Reference<T> reference = this.reference;
            return reference != null ? reference.get() : null;
        }

        public final void setReference(final T reference) {
            this.reference = reference == null ? null : new WeakReference<T>(reference);
        }
    }
}
