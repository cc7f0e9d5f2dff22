/*
 * Attaches one tagged ActivityLifeCycleFragment per FragmentActivity to route activity lifecycle
 * events to listeners, and keeps a global weak list of app listeners that are told about
 * foreground and background transitions. Registration finds the fragment by its tag. Until that
 * fragment's transaction is committed, it is found through a weak map keyed by context instead, so
 * repeated calls reuse one fragment rather than adding a second. Contexts that are not a
 * FragmentActivity, or whose activity is finishing or destroyed, are ignored. App-event dispatch
 * is gated by DynamicLayoutConfig.getEnableAppEvent, and each listener's exceptions are kept from
 * the others.
 */
package com.meituan.android.dynamiclayout.lifecycle;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.PageController;
import com.meituan.android.dynamiclayout.utils.Logger2;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityLifeCycleUtil {
    
    /**
     * Holds a fragment only between its add and its commit; weak keys let a finished activity be
     * collected, and the synchronized wrapper guards concurrent registrations.
     */
    public static final Map<Context, ActivityLifeCycleFragment> activityFragments = Collections.synchronizedMap(new WeakHashMap());

    /**
     * Weak references to app listeners; cleared ones are skipped during dispatch, and nothing in
     * this class removes them.
     */
    public static final CopyOnWriteArrayList<WeakReference<AppLifecycleListener>> appListeners = new CopyOnWriteArrayList<>();

    public static void registerActivityListener(Context context, EmptyLifecycleListener listener) {
        if (listener == null) {
            return;
        }
        FragmentManager manager = null;// 如果宿主容器生命周期已经结束,也不阻断对外异常
        if (context instanceof FragmentActivity) {
            FragmentActivity act = (FragmentActivity) context;
            if (!act.isFinishing() && !act.isDestroyed()) {
                manager = act.getSupportFragmentManager();
            }
        }
        if (manager == null) {
            return;
        }
        ActivityLifeCycleFragment fragment = null;
        // The tag lookup misses until the add transaction has executed, which is why the
        // pending-fragment map is consulted next.
        Fragment frozenFragmentReference = manager.findFragmentByTag("dynamic_layout_life_cycle");
        if (frozenFragmentReference instanceof ActivityLifeCycleFragment) {
            fragment = (ActivityLifeCycleFragment) frozenFragmentReference;
        } else {
            fragment = activityFragments.get(context);
            if (fragment == null) {
                fragment = new ActivityLifeCycleFragment();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(fragment, "dynamic_layout_life_cycle");
                // Allowing state loss lets registration go ahead after the state has been saved,
                // where commit() would throw IllegalStateException.
                transaction.commitAllowingStateLoss();
                activityFragments.put(context, fragment);
                // A weak reference so the pending Runnable does not keep the activity alive.
                final WeakReference<Context> activityRef = new WeakReference<>(context);
                transaction.runOnCommit(new Runnable() {
                    @Override
                    public void run() {
                        // Once committed, findFragmentByTag sees the fragment and the map entry
                        // is no longer needed.
                        Context committed = activityRef.get();
                        if (committed != null) {
                            activityFragments.remove(committed);
                        }
                    }
                });
            }
        }
        // Whichever fragment was found or created receives the listener; addObserver ignores a
        // repeat of the same listener.
        fragment.addObserver(listener);
    }

    /**
     * Only a fragment found by its tag is used, so a listener added to a fragment whose
     * transaction has not yet been committed cannot be removed through this method until that
     * commit happens.
     */
    public static void unregisterActivityListener(Context context, EmptyLifecycleListener listener) {
        if (listener == null) {
            return;
        }
        FragmentManager manager = null;// 如果宿主容器生命周期已经结束,也不阻断对外异常
        if (context instanceof FragmentActivity) {
            FragmentActivity act = (FragmentActivity) context;
            if (!act.isFinishing() && !act.isDestroyed()) {
                manager = act.getSupportFragmentManager();
            }
        }
        if (manager == null) {
            return;
        }
        Fragment frozenFragmentReference = manager.findFragmentByTag("dynamic_layout_life_cycle");
        if (frozenFragmentReference instanceof ActivityLifeCycleFragment) {
            ActivityLifeCycleFragment fragment = (ActivityLifeCycleFragment) frozenFragmentReference;
            fragment.removeObserver(listener);
        }
    }

    /**
     * Synchronized on the class so that two concurrent registrations of one listener cannot both
     * pass the identity check and add duplicates.
     */
    public static synchronized void registerAppListener(PageController.AppStateListener listener) {
        if (listener == null) {
            return;
        }
        Iterator<WeakReference<AppLifecycleListener>> itor = appListeners.iterator();
        while (itor.hasNext()) {
            WeakReference<AppLifecycleListener> ref = itor.next();
            if (ref == null) {
                continue;
            }
            AppLifecycleListener l = ref.get();
            if (l != listener) {
                continue;
            }
            return;
        }
        appListeners.add(new WeakReference<>(listener));
    }

    public static void dispatchAppEnterForeground() {
        // When the switch is off, only a log line is written and no listener is called.
        if (!DynamicLayoutConfig.getEnableAppEvent()) {
            Logger2.i(ActivityLifeCycleUtil.class.getSimpleName(), "dispatchAppEnterForeground enableAppEvent horn not enable");
            return;
        }
        Iterator<WeakReference<AppLifecycleListener>> itor = appListeners.iterator();
        while (itor.hasNext()) {
            WeakReference<AppLifecycleListener> ref = itor.next();
            AppLifecycleListener listener = (ref == null ? null : ref.get());
            if (listener == null) {
                continue;
            }
            // Each call is wrapped in its own try, so one throwing listener does not stop the rest
            // from being notified.
            try {
                listener.onAppEnterForeground();
            } catch (Exception ex){
                Logger2.e(ActivityLifeCycleUtil.class.getSimpleName(), "dispatchAppEnterForeground ex=%s", ex, ex.getMessage());
            }
        }
    }

    public static void dispatchAppEnterBackground() {
        if (!DynamicLayoutConfig.getEnableAppEvent()) {
            Logger2.i(ActivityLifeCycleUtil.class.getSimpleName(), "dispatchAppEnterBackground enableAppEvent horn not enable");
            return;
        }
        Iterator<WeakReference<AppLifecycleListener>> itor = appListeners.iterator();
        while (itor.hasNext()) {
            WeakReference<AppLifecycleListener> ref = itor.next();
            AppLifecycleListener listener = (ref == null ? null : ref.get());
            if (listener == null) {
                continue;
            }
            // The same isolation as foreground dispatch, so every live listener is called even if
            // an earlier one throws.
            try {
                listener.onAppEnterBackground();
            } catch (Exception ex){
                Logger2.e(ActivityLifeCycleUtil.class.getSimpleName(), "dispatchAppEnterBackground ex=%s", ex, ex.getMessage());
            }

        }
    }
}
