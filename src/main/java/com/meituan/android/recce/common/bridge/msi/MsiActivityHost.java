/*
 * Serves as the MSI host context for one Activity and fans its visibility events out to MSI
 * subscribers. Constructing an instance records it in the static activityHosts map unless that
 * Activity already has one; find reads that map, and onDestroy removes the entry. Each
 * RecceContextHost registers one RecceMsiBridgeHandler, and dispatchLifecycle sends an empty
 * wrapped result to every subscriber id of every handler. The HostContext methods resolve the
 * Activity through a weak reference.
 */
package com.meituan.android.recce.common.bridge.msi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.lifecycle.VisibilityListener;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * One of these exists per Activity. It owns the MSI-specific Activity-lifecycle
 * observer registration (onPause/onResume/onForeground/onBackground/onDestroy)
 * and forwards each lifecycle event to the per-RecceContext MSI callbacks
 * attached from that Activity.
 */
public final class MsiActivityHost implements com.meituan.msi.context.HostContext, VisibilityListener {

    /**
     * Weak keys let a finished Activity leave the map; the value holds the Activity only through
     * activityRef, so it does not keep its own key reachable.
     */
    public static final Map<Activity, MsiActivityHost> activityHosts =
            Collections.synchronizedMap(new WeakHashMap<>());

    public final WeakReference<Activity> activityRef;
    /**
     * A strong HashMap, unlike the KNB registry: registered contexts and their handlers stay
     * referenced for as long as this host is.
     */
    public final Map<RecceContextHost, RecceMsiBridgeHandler> contextCallbacks =
            Collections.synchronizedMap(new HashMap<>());

    public MsiActivityHost(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        // First constructor wins: a second host built for the same Activity is not recorded, so
        // find keeps returning the first one.
        if (activity != null && !activityHosts.containsKey(activity)) {
            activityHosts.put(activity, this);
        }
    }

    public static @Nullable MsiActivityHost find(@Nullable Activity activity) {
        if (activity == null) {
            return null;
        }
        return activityHosts.get(activity);
    }

    public void register(RecceContextHost recceContextHost, RecceMsiBridgeHandler callback) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // Also first-wins: a later handler for an already registered context is ignored, and
        // nothing is registered once the Activity is gone.
        if (!contextCallbacks.containsKey(recceContextHost)) {
            contextCallbacks.put(recceContextHost, callback);
        }
    }

    @Nullable
    public RecceMsiBridgeHandler findCallback(RecceContextHost recceContextHost) {
        return contextCallbacks.get(recceContextHost);
    }

    public void dispatchLifecycle(String eventName) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        for (Map.Entry<RecceContextHost, RecceMsiBridgeHandler> entry :
                contextCallbacks.entrySet()) {
            RecceMsiBridgeHandler callback = entry.getValue();
            // The cast expects getSubscribers to return a CopyOnWriteArraySet; iterating it works
            // on a snapshot, so subscribers added or removed during dispatch do not disturb the
            // loop.
            for (Integer subscriberId : (CopyOnWriteArraySet<Integer>) callback.getSubscribers()) {
                if (subscriberId != null) {
                    callback.dispatchSubscribedEvent(
                            subscriberId,
                            activity + "_" + eventName + "_" + subscriberId,
                            RecceMsiBridgeHandler.wrapResult("{}"));
                }
            }
        }
    }

    /**
     * Same mapping as the KNB registry: onPause sends background, onResume foreground,
     * onForeground appear and onBackground disappear.
     */
    @Override
    public void onPause() {
        dispatchLifecycle("background");
    }

    @Override
    public void onResume() {
        dispatchLifecycle("foreground");
    }

    @Override
    public void onForeground() {
        dispatchLifecycle("appear");
    }

    @Override
    public void onBackground() {
        dispatchLifecycle("disappear");
    }

    @Override
    public void onDestroy() {
        // Only the static entry is dropped; contextCallbacks is left as it is.
        Activity activity = activityRef.get();
        if (activity != null) {
            activityHosts.remove(activity);
        }
    }

    @Override
    public Activity getActivity() {
        return activityRef.get();
    }

    @Override
    public Context getContext() {
        return activityRef.get();
    }

    @Override
    public void startActivityForResult(
            int requestCode, Intent intent, com.meituan.msi.context.ActivityResultListener listener) {
        // The request code and intent go straight to the Activity; here the listener is called
        // only to report that the Activity is gone.
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            listener.onFail("current activity is null");
        }
    }

    @Override
    public Lifecycle.State getLifecycleState() {
        Activity activity = activityRef.get();
        // Returns null both when the Activity has been collected and when it is not a
        // LifecycleOwner, since instanceof is false for null.
        if (!(activity instanceof LifecycleOwner)) {
            return null;
        }
        return ((LifecycleOwner) activity).getLifecycle().getCurrentState();
    }
}
