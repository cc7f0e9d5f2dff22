/*
 * Tracks whether the app has any started activity and notifies listeners when that state flips.
 * Started activities are kept in a weak-keyed set. The first start into an empty set fires
 * applicationEnterForeground, and the stop that empties it fires applicationEnterBackground, both
 * on the foregroundListeners list. Resumes record the current activity's class name, and a destroy
 * while no activity is started notifies destroyListeners.
 */
package com.sankuai.meituan.Lifecycle;

import android.app.Activity;

import com.sankuai.meituan.skyeye.library.core.ActivityCallbacksBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class AppForegroundMonitor extends ActivityCallbacksBase {

    public static String currentActivityName;

    public static volatile AppForegroundMonitor instance;

    /**
     * Double-checked lazy singleton; volatile on instance makes the fully built object visible to
     * other threads.
     */
    public static AppForegroundMonitor getInstance() {
        if (instance == null) {
            synchronized (AppForegroundMonitor.class) {
                if (instance == null) {
                    instance = new AppForegroundMonitor();
                }
            }
        }

        return instance;
    }

    public final List foregroundListeners = android.support.v4.media.session.b.b();
    public final List destroyListeners = android.support.v4.media.session.b.b();

    public final Set startedActivities;

    public AppForegroundMonitor() {
        // Weak keys let an activity that is collected without a stop callback drop out of the set
        // instead of being held in memory.
        startedActivities = Collections.newSetFromMap(new WeakHashMap<>());
    }

    public final void addForegroundListener(com.sankuai.meituan.Lifecycle.AppLifecycleListener listener) {
        foregroundListeners.add(listener);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Checked before adding, so only the move from zero started activities fires the event;
        // starting a second activity fires nothing.
        if (startedActivities.isEmpty()) {
            // Iterating a copy lets a listener add or remove listeners during the callback without
            // a ConcurrentModificationException.
            for (final AppLifecycleListener listener : new ArrayList<AppLifecycleListener>(this.foregroundListeners)) {
                if (listener != null) {
                    listener.applicationEnterForeground();
                }
            }
        }
        startedActivities.add(activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (activity != null) {
            currentActivityName = activity.getClass().getName();
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (!startedActivities.isEmpty()) {
            // remove returns false for an activity not in the set, such as one whose start was not
            // seen here, so stopping it fires no background event.
            if (startedActivities.remove(activity)) {
                if (startedActivities.isEmpty()) {
                    for (final AppLifecycleListener listener : new ArrayList<AppLifecycleListener>(foregroundListeners)) {
                        if (listener != null) {
                            listener.applicationEnterBackground();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Fires only when no started activity remains, e.g. after the last activity has stopped
        // and is then destroyed.
        if (startedActivities.isEmpty()) {
            for (DestroyListener listener : (List<DestroyListener>) destroyListeners) {
                listener.onDestroyed();
            }
        }
    }

}
