/*
 * Keeps one process-wide map from an Activity's hashCode to the page context attached to it.
 * register stores a NeoFrameworkContext under the hash of the Activity it unwraps to. get looks a
 * context up from an Activity. unregister drops every entry holding that exact context instance.
 */
package com.sankuai.globalpay.service.container.neo.framework.context;

import android.app.Activity;

import com.sankuai.globalpay.service.container.neo.protocol.context.PageContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActivityContextRegistry {

    @NotNull
    public static final ConcurrentHashMap<Integer, PageContext> activities = new ConcurrentHashMap<>();

    @JvmStatic
    public static void register(@Nullable NeoFrameworkContext context) {
        Activity activity = null;
        if (context == null) {
            return;
        } else if ((activity = context.getActivity()) == null) {
            return;
        } else {
            // put replaces any context stored earlier under the same hash, so the latest
            // registration for an Activity wins.
            activities.put(activity.hashCode(), context);
        }
    }

    @JvmStatic
    @Nullable
    public static PageContext get(@Nullable Activity activity) {
        return activity != null ? activities.get(Integer.valueOf(activity.hashCode())) : null;
    }

    @JvmStatic
    public static void unregister(@Nullable NeoFrameworkContext context) {
        if (context == null) {
            return;
        } else {
            ConcurrentHashMap<Integer, PageContext> activities = ActivityContextRegistry.activities;

            // Entries are matched by reference, not equals. remove(key, value) deletes only while
            // the key still maps to this context, so a newer context registered under that key is
            // kept. ConcurrentHashMap's iterator allows removal during this loop.
            for (Map.Entry<Integer, PageContext> entity : activities.entrySet()) {
                int key = ((Number) entity.getKey()).intValue();
                PageContext value = entity.getValue();
                if (value == context) {
                    activities.remove(Integer.valueOf(key), value);
                }
            }
        }
    }
}
