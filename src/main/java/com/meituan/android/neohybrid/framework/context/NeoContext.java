package com.meituan.android.neohybrid.framework.context;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The context one neo page hands to its bridges: the page's activity, held weakly so a pending
 * task does not keep the page alive, and the page's container store, where bridges keep
 * per-page objects (loading dialogs, views) between calls.
 */
public class NeoContext {
    public final WeakReference<Activity> activityRef;
    public final Context appContext;
    public final Map<String, Object> containerStore = new HashMap<>();

    public NeoContext(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.appContext = activity.getApplicationContext();
    }

    /** The page's activity, or null once it has been collected. */
    public Activity getActivity() {
        return activityRef.get();
    }

    /** The activity while it lives, else the application context. */
    public Context getContext() {
        Activity activity = activityRef.get();
        return activity != null ? activity : appContext;
    }

    public Map<String, Object> getContainerStore() {
        return containerStore;
    }
}
