/*
 * Keeps one registry per Activity in a static weak-keyed map, each holding a weak-keyed map from
 * RecceContextHost to its KnbBridgeHost. KnbBridgeHelper.invokeBridge calls obtain, which also
 * subscribes the registry to the context host's visibility events, then findHost and register to
 * attach a host. The static result relays in KnbBridgeHelper use get, which creates a registry
 * without subscribing it. Lifecycle events, activity results and permission results fan out to the
 * attached hosts. onDestroy tears down their managers and drops the registry from the static map,
 * so the next obtain for that Activity starts fresh.
 */
package com.meituan.android.recce.common.bridge.knb;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.lifecycle.VisibilityListener;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One of these exists per Activity. It owns the KNB-specific Activity-lifecycle
 * observer registration (onPause/onResume/onForeground/onBackground/onDestroy)
 * and forwards each lifecycle event to the per-RecceContext KNB hosts attached
 * from that Activity. Each host owns its own {@code managers} list and
 * {@code pendingResult}, so per-call state is isolated per RecceContext.
 */
public final class ActivityBridgeRegistry implements VisibilityListener {

    /**
     * Weak keys let a finished Activity's entry be collected; get and obtain are also static
     * synchronized, so their check-then-put runs as one step under the class lock.
     */
    public static final Map<Activity, ActivityBridgeRegistry> registries =
            Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Weak keys tie each host to its RecceContextHost: once a context is collected, its host drops
     * out of the fan-out loops below.
     */
    public final Map<RecceContextHost, KnbBridgeHost> hostsByContext =
            Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Weak so the value in the static map does not keep its own Activity key reachable; onDestroy
     * reads it to remove that entry.
     */
    public final WeakReference<Activity> activityRef;

    public ActivityBridgeRegistry(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /** Returns existing registry for activity, or creates one. Does NOT register visibility listener. */
    public static synchronized @Nullable ActivityBridgeRegistry get(@Nullable Activity activity) {
        if (activity == null) {
            return null;
        }
        // Check-then-create runs under the class lock, so two threads cannot build two registries
        // for one Activity.
        ActivityBridgeRegistry registry = registries.get(activity);
        if (registry == null) {
            registry = new ActivityBridgeRegistry(activity);
            registries.put(activity, registry);
        }
        return registry;
    }

    /**
     * Returns an existing registry for {@code activity} or creates one.
     * Registers it with {@code recceContextHost} as an Activity-lifecycle
     * listener.
     */
    public static synchronized ActivityBridgeRegistry obtain(
            Activity activity, RecceContextHost recceContextHost) {
        ActivityBridgeRegistry registry = registries.get(activity);
        if (registry == null) {
            registry = new ActivityBridgeRegistry(activity);
            registries.put(activity, registry);
        }
        // Unlike get, this subscribes the registry to visibility events, so lifecycle fan-out
        // reaches hosts only for registries that have passed through obtain.
        recceContextHost.addVisibilityListener(activity, registry);
        return registry;
    }

    public void register(RecceContextHost recceContextHost, KnbBridgeHost knbBridgeHost) {
        hostsByContext.put(recceContextHost, knbBridgeHost);
    }

    @Nullable
    public KnbBridgeHost findHost(RecceContextHost recceContextHost) {
        return hostsByContext.get(recceContextHost);
    }

    public synchronized void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The result goes to every attached host, whichever context started the request; each host
        // passes it on to its own managers.
        Collection<KnbBridgeHost> snapshot = hostsByContext.values();
        for (KnbBridgeHost host : snapshot) {
            if (host != null) {
                host.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public synchronized void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        Collection<KnbBridgeHost> snapshot = hostsByContext.values();
        for (KnbBridgeHost host : snapshot) {
            if (host != null) {
                host.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * No mapping happens here: the name chosen by the visibility callback below is published
     * unchanged through each host's CommonJsHost.
     */
    public void dispatchLifecycle(String eventName) {
        Collection<KnbBridgeHost> snapshot = hostsByContext.values();
        for (KnbBridgeHost host : snapshot) {
            if (host != null) {
                host.publish(eventName);
            }
        }
    }

    /**
     * Visibility mapping: onPause publishes background, onResume foreground, onForeground appear
     * and onBackground disappear, so JS subscribers see these names rather than the Android
     * callback names.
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
        // Hosts are torn down before the registry leaves the static map; their hostsByContext
        // entries remain, but each host's managers map is cleared.
        Collection<KnbBridgeHost> snapshot = hostsByContext.values();
        for (KnbBridgeHost host : snapshot) {
            if (host != null) {
                host.destroyAll();
            }
        }
        // If the Activity has already been collected, its weak key has already left the map, so
        // skipping the remove loses nothing.
        Activity activity = activityRef.get();
        if (activity != null) {
            registries.remove(activity);
        }
    }
}
