/*
 * Turns fragment lifecycle events into show, switch and hide notifications for the registered
 * callbacks, tracking for each activity the fragment currently counted as shown. It learns of new
 * activities by registering with MetricsActivityLifecycleManager. On each FragmentActivity it
 * attaches a fragment listener that updates the shown fragment and notifies the callbacks.
 * Destroying an activity forgets its shown fragment without any hide notification.
 */
package com.meituan.metrics.sampler;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.meituan.metrics.lifecycle.MetricsActivityLifecycleCallback;
import com.meituan.metrics.lifecycle.MetricsActivityLifecycleManager;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the fragments the user sees in each activity and tells the registered callbacks: the
 * resumed fragment is the one seen, a resumed fragment in place of another is a switch, and the
 * seen one stopping is a hide.
 */
public final class FragmentMangerModel implements MetricsActivityLifecycleCallback {

    private static volatile FragmentMangerModel instance;

    private final CopyOnWriteArrayList<MetricsFragmentMangerCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Activity to the fragment counted as shown; every access is synchronized on this map, and its
     * weak keys keep no activity alive.
     */
    private final Map<Activity, Fragment> shownFragments = new WeakHashMap<>();

    private final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            Activity activity = f.getActivity();
            if (activity == null) {
                return;
            }
            Fragment oldOne;
            synchronized (shownFragments) {
                // put returns the previous entry, so replacing the shown fragment and reading the
                // old one happen in one locked step.
                oldOne = shownFragments.put(activity, f);
            }
            // A fragment resumed again while it is still recorded as shown produces no event. Its
            // own stop removes the record, so after stop and resume it is shown anew: A stopped
            // gives hide(A), then A resumed gives show(null, A).
            if (oldOne == f) {
                return;
            }
            for (MetricsFragmentMangerCallback callback : callbacks) {
                // The first fragment in an activity, or one resumed after the shown one stopped,
                // arrives as a show with a null old fragment. One resumed over a still-recorded
                // fragment arrives as a switch.
                if (oldOne == null) {
                    callback.showFragment(activity, null, f);
                } else {
                    callback.switchToFragment(activity, oldOne, f);
                }
            }
        }

        @Override
        public void onFragmentStopped(FragmentManager fm, Fragment f) {
            Activity activity = f.getActivity();
            if (activity == null) {
                return;
            }
            synchronized (shownFragments) {
                // Only the fragment recorded as shown causes a hide. A fragment already replaced,
                // whose switch was reported when its successor resumed, stops silently.
                if (shownFragments.get(activity) != f) {
                    return;
                }
                shownFragments.remove(activity);
            }
            for (MetricsFragmentMangerCallback callback : callbacks) {
                callback.hideFragment(activity, f);
            }
        }
    };

    private FragmentMangerModel() {
        // Fragment tracking starts with activities created after this registration, so getInstance
        // must be called before the activities to be followed are created.
        MetricsActivityLifecycleManager.getInstance().register(this);
    }

    public static FragmentMangerModel getInstance() {
        if (instance == null) {
            synchronized (FragmentMangerModel.class) {
                if (instance == null) {
                    instance = new FragmentMangerModel();
                }
            }
        }
        return instance;
    }

    public void register(MetricsFragmentMangerCallback callback) {
        if (callback != null) {
            callbacks.addIfAbsent(callback);
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {
        // Child fragments are included, so a nested fragment resuming replaces its parent as the
        // shown fragment and is reported as a switch.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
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
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Drops the entry without calling hideFragment, so callbacks hear no hide for a fragment
        // whose activity is destroyed while it is still recorded as shown.
        synchronized (shownFragments) {
            shownFragments.remove(activity);
        }
    }
}
