/*
 * Receives the Application activity lifecycle through AppBus and fans each event out to the
 * registered metrics callbacks, in registration order. Along the way it records the class name of
 * the last resumed activity. It also hooks a fragment-lifecycle listener into every
 * FragmentActivity at creation, to remember the fragment resumed last in each activity. That
 * record is dropped when the fragment or its activity is destroyed. Callers read it through
 * getCurrentFragment, and other samplers build on this class by registering callbacks.
 */
package com.meituan.metrics.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.meituan.android.common.metricx.helpers.AppBus;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows every activity of the app through AppBus: keeps the name of the resumed activity and,
 * for each activity, the fragment resumed last in it, and passes the lifecycle on to the
 * registered metrics callbacks.
 */
public final class MetricsActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Created lazily with double-checked locking; volatile makes the fully built instance visible
     * to threads that skip the lock.
     */
    private static volatile MetricsActivityLifecycleManager instance;

    /** Class name of the activity resumed last, or null before the first one. */
    public static volatile String currentActivity;

    /**
     * Copy-on-write lets a dispatch loop run while another thread registers a callback; that loop
     * then sees the list as it was when the loop began.
     */
    private final CopyOnWriteArrayList<MetricsActivityLifecycleCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Weak keys keep no activity alive through this map. Every access is under a lock on the map
     * itself, since WeakHashMap is not thread-safe.
     */
    private final Map<Activity, Fragment> currentFragments = new WeakHashMap<>();

    /**
     * One listener instance is shared by every activity; it finds the owning activity through the
     * fragment itself.
     */
    private final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            Activity activity = f.getActivity();
            if (activity != null) {
                synchronized (currentFragments) {
                    currentFragments.put(activity, f);
                }
            }
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            synchronized (currentFragments) {
                // Removes only the first entry whose value is this fragment, so an activity whose
                // resumed fragment is destroyed answers null until another fragment resumes.
                currentFragments.values().remove(f);
            }
        }
    };

    private MetricsActivityLifecycleManager() {
        // Registering here means events flow only once getInstance has been called. Activities
        // created before that never get the fragment listener.
        AppBus.getInstance().register(this);
    }

    public static MetricsActivityLifecycleManager getInstance() {
        if (instance == null) {
            synchronized (MetricsActivityLifecycleManager.class) {
                if (instance == null) {
                    instance = new MetricsActivityLifecycleManager();
                }
            }
        }
        return instance;
    }

    public void register(MetricsActivityLifecycleCallback callback) {
        if (callback != null) {
            callbacks.addIfAbsent(callback);
        }
    }

    /**
     * The fragment resumed last in the activity and not destroyed since, or null.
     */
    public Object getCurrentFragment(Activity activity) {
        if (activity == null) {
            return null;
        }
        synchronized (currentFragments) {
            return currentFragments.get(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only FragmentActivity exposes the support fragment manager, so plain activities never
        // get a current fragment. The second argument also covers child fragments nested inside
        // other fragments.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
        }
        for (MetricsActivityLifecycleCallback callback : callbacks) {
            callback.onActivityCreated(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set before the callbacks run, so a callback reading currentActivity already sees the
        // activity being resumed.
        currentActivity = activity.getClass().getName();
        for (MetricsActivityLifecycleCallback callback : callbacks) {
            callback.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (MetricsActivityLifecycleCallback callback : callbacks) {
            callback.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (MetricsActivityLifecycleCallback callback : callbacks) {
            callback.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared before the callbacks run, so during onActivityDestroyed getCurrentFragment
        // already returns null for this activity.
        synchronized (currentFragments) {
            currentFragments.remove(activity);
        }
        for (MetricsActivityLifecycleCallback callback : callbacks) {
            callback.onActivityDestroyed(activity);
        }
    }
}
