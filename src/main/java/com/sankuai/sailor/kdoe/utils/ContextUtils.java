/*
 * Finds a Context in three steps: the activity from CurrentActivityTracker, then the last activity
 * passed to setActivity, then the context from SecurityHelper. The stored activity is read and
 * written under the shared lock.
 */
package com.sankuai.sailor.kdoe.utils;

import android.app.Activity;
import android.content.Context;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;

import java.lang.ref.WeakReference;

public final class ContextUtils {

    public static final Object lock = new Object();
    /**
     * Held weakly, so the stored activity can still be garbage collected. After that, get()
     * returns null and getContext falls through to SecurityHelper.
     */
    public static WeakReference<Activity> activityRef;

    public static Context getContext() {
        Activity mrnActivity = CurrentActivityTracker.instance.getCurrentActivity();
        if (mrnActivity != null) {
            return mrnActivity;
        }

        Activity currentActivity = null;
        synchronized (lock) {
            if (activityRef != null) {
                currentActivity = activityRef.get();
            }
        }
        if (currentActivity != null) {
            return currentActivity;
        }
        return SecurityHelper.getContext();
    }

    public static void setActivity(Activity activity) {
        // A null activity leaves the previous reference in place rather than clearing it.
        if (activity != null) {
            synchronized (lock) {
                activityRef = new WeakReference<>(activity);
            }
        }
    }

}
