/*
 * Process-wide singleton that passes Android activity lifecycle callbacks to listeners registered
 * for a given activity, and app background and foreground events to app-wide listeners. Activity
 * listeners are kept as weak references in copy-on-write lists keyed by the activity's hashCode.
 * The dispatcher registers itself with the Application only on the first addActivityListener call.
 * Methods touching the activity map are synchronized on the dispatcher, while the app listener
 * list relies on CopyOnWriteArrayList for concurrent access.
 */
package com.sankuai.waimai.mach.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.sankuai.waimai.mach.utils.DeviceUtil2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    public static LifecycleDispatcher instance;
    /**
     * Copy-on-write so a dispatch loop can keep iterating while a listener removes itself, as
     * TimerLifecycleObserver does on destroy, without a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList appListeners;
    /**
     * Maps Integer activity.hashCode() to a CopyOnWriteArrayList of
     * WeakReference<ActivityListener>. The weak references let a listener that nothing else holds
     * be collected, after which dispatch skips it.
     */
    public final HashMap activityListeners;
    /**
     * Set once the dispatcher is registered with the Application and never cleared, so
     * registration happens at most once. It is only read and written inside synchronized
     * addActivityListener.
     */
    public boolean registered;

    public LifecycleDispatcher() {
        super();
        this.activityListeners = new HashMap();
        this.appListeners = new CopyOnWriteArrayList();
    }

    public static LifecycleDispatcher getInstance() {
        if (instance == null) {
            synchronized (LifecycleDispatcher.class) {
                if (instance == null) {
                    instance = new LifecycleDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Null listeners are ignored, and a listener already present by equals is not added again.
     */
    public final void addAppListener(final AppLifecycleListener appTimerListener) {
        if (appTimerListener != null && !this.appListeners.contains(appTimerListener)) {
            this.appListeners.add(appTimerListener);
        }

        return;
    }

    /**
     * The first call registers this dispatcher with the activity's Application, after which
     * Android reports every activity's lifecycle here. Only activities with an entry in the map
     * have listeners to notify.
     */
    public final synchronized void addActivityListener(final Activity activity, final ActivityListener listener) {
        if (activity == null) {
            return;
        }

        if (!this.registered) {
            activity.getApplication().registerActivityLifecycleCallbacks(this);
            this.registered = true;
        }

        CopyOnWriteArrayList existing = (CopyOnWriteArrayList) this.activityListeners.get(Integer.valueOf(activity.hashCode()));
        // A new list is made on the first registration for this activity. Otherwise the existing
        // list goes through DeviceUtil2.excludeReference with the listener before the new weak
        // reference is appended.
        CopyOnWriteArrayList updated = existing == null ? new CopyOnWriteArrayList() : DeviceUtil2.excludeReference(existing, listener);
        updated.add(new WeakReference(listener));
        // The result is stored back because it may be a different list object from the one already
        // in the map.
        this.activityListeners.put(Integer.valueOf(activity.hashCode()), updated);

        return;
    }

    /**
     * Returns null when nothing is registered for the activity; each callback passes the result to
     * DeviceUtil2.isNotEmpty before iterating.
     */
    public final CopyOnWriteArrayList<WeakReference<ActivityListener>> getActivityListeners(final Activity activity) {
        return (CopyOnWriteArrayList<WeakReference<ActivityListener>>) this.activityListeners.get(Integer.valueOf(activity.hashCode()));
    }

    public final void dispatchAppEnterBackground() {
        if (this.appListeners.isEmpty()) {
            return;
        }
        // The iterator walks a snapshot, so listeners added or removed during this pass don't
        // change it. A listener removed mid-pass still gets this event if it comes later in the
        // snapshot.
        Iterator iterator = this.appListeners.iterator();
        while (iterator.hasNext()) {
            AppLifecycleListener listener = ((AppLifecycleListener) iterator.next());
            if (listener != null) {
                listener.onAppEnterBackground();
            }
        }

        return;
    }

    public final void dispatchAppEnterForeground() {
        if (this.appListeners.isEmpty()) {
            return;
        }
        Iterator iterator = this.appListeners.iterator();
        while (iterator.hasNext()) {
            AppLifecycleListener listener = ((AppLifecycleListener) iterator.next());
            if (listener != null) {
                listener.onAppEnterForeground();
            }
        }

        return;
    }

    /**
     * Removal is by equals; an absent or null listener leaves the list unchanged.
     */
    public final void removeAppListener(final AppLifecycleListener appListener) {
        if (appListener != null) {
            this.appListeners.remove(appListener);
        }

        return;
    }

    public final synchronized void removeActivityListener(final Activity activity, final ActivityListener listener) {
        if (activity == null) {
            return;
        }

        // Only an existing entry is changed. A list emptied here stays in the map until
        // onActivityDestroyed removes the key.
        if (this.activityListeners.containsKey(Integer.valueOf(activity.hashCode()))) {
            DeviceUtil2.removeReference((List) this.activityListeners.get(Integer.valueOf(activity.hashCode())), listener);
        }

        return;
    }

    @Override
    public final synchronized void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
        // Listener callbacks run while the dispatcher's lock is held. Java monitors are reentrant,
        // so a listener can call addActivityListener or removeActivityListener on the same thread
        // without deadlock, and the copy-on-write list keeps the current walk undisturbed.
        CopyOnWriteArrayList<WeakReference<ActivityListener>> listeners = this.getActivityListeners(activity);
        if (DeviceUtil2.isNotEmpty(listeners)) {
            Iterator<WeakReference<ActivityListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<ActivityListener> reference = iterator.next();
                if (reference != null) {
                    // A reference whose listener was collected returns null and is skipped, but it
                    // stays in the list.
                    ActivityListener listener = reference.get();
                    if (listener != null) {
                        listener.onActivityCreated();
                    }
                }
            }
        }

        return;
    }

    @Override
    public final synchronized void onActivityDestroyed(final Activity activity) {
        CopyOnWriteArrayList<WeakReference<ActivityListener>> listeners = this.getActivityListeners(activity);
        if (DeviceUtil2.isNotEmpty(listeners)) {
            Iterator<WeakReference<ActivityListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<ActivityListener> reference = iterator.next();
                if (reference != null) {
                    ActivityListener listener = reference.get();
                    if (listener != null) {
                        listener.onActivityDestroyed();
                    }
                }
            }
        }

        // The entry is dropped only after the listeners have seen the destroy event, so a later
        // activity with the same hashCode starts with no listeners.
        this.activityListeners.remove(Integer.valueOf(activity.hashCode()));

        return;
    }

    @Override
    public final synchronized void onActivityPaused(final Activity activity) {
        CopyOnWriteArrayList<WeakReference<ActivityListener>> listeners = this.getActivityListeners(activity);
        if (DeviceUtil2.isNotEmpty(listeners)) {
            Iterator<WeakReference<ActivityListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<ActivityListener> reference = iterator.next();
                if (reference != null) {
                    ActivityListener listener = reference.get();
                    if (listener != null) {
                        listener.onActivityPaused();
                    }
                }
            }
        }

        return;
    }

    @Override
    public final synchronized void onActivityResumed(final Activity activity) {
        CopyOnWriteArrayList<WeakReference<ActivityListener>> listeners = this.getActivityListeners(activity);
        if (DeviceUtil2.isNotEmpty(listeners)) {
            Iterator<WeakReference<ActivityListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<ActivityListener> reference = iterator.next();
                if (reference != null) {
                    ActivityListener listener = reference.get();
                    if (listener != null) {
                        listener.onActivityResumed();
                    }
                }
            }
        }

        return;
    }

    /**
     * Not passed to listeners, and left unsynchronized because it touches no shared state.
     */
    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {
    }

    @Override
    public final synchronized void onActivityStarted(final Activity activity) {
        CopyOnWriteArrayList<WeakReference<ActivityListener>> listeners = this.getActivityListeners(activity);
        if (DeviceUtil2.isNotEmpty(listeners)) {
            Iterator<WeakReference<ActivityListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<ActivityListener> reference = iterator.next();
                if (reference != null) {
                    ActivityListener listener = reference.get();
                    if (listener != null) {
                        listener.onActivityStarted();
                    }
                }
            }
        }

        return;
    }

    @Override
    public final synchronized void onActivityStopped(final Activity activity) {
        // Same walk as the other callbacks, calling onActivityStopped. The entry stays in place
        // until onActivityDestroyed.
        CopyOnWriteArrayList<WeakReference<ActivityListener>> listeners = this.getActivityListeners(activity);
        if (DeviceUtil2.isNotEmpty(listeners)) {
            Iterator<WeakReference<ActivityListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<ActivityListener> reference = iterator.next();
                if (reference != null) {
                    ActivityListener listener = reference.get();
                    if (listener != null) {
                        listener.onActivityStopped();
                    }
                }
            }
        }

        return;
    }
}
