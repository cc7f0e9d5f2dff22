/*
 * Keeps one event dispatcher per Recce context in a static, weakly keyed map, guarded by
 * synchronizing on the map. UI managers add and remove their own dispatcher, and lookups by
 * context, or by a view's context, fall back to a new unregistered dispatcher. Events for a view
 * go through the dispatcher found for it, carrying the view's id.
 */
package com.meituan.android.recce.views.base;

import android.content.Context;
import android.view.View;

import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.events.RecceAppEventDispatcher;
import com.meituan.android.recce.events.ViewEvent;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Finds the event dispatcher of a Recce context, or of the context that a view belongs to, and
 * sends view events to the page through it.
 */
public final class RecceUIManagerUtils {

    /**
     * A WeakHashMap entry lapses once its context is no longer otherwise reachable; the map itself
     * is not thread-safe, hence the locks.
     */
    private static final Map<RecceContextHost, RecceAppEventDispatcher> DISPATCHERS = new WeakHashMap<>();

    private RecceUIManagerUtils() {
    }

    public static void addEventDispatcher(RecceAppEventDispatcher dispatcher) {
        // A dispatcher with no context is not registered; a second one for the same context
        // replaces the first.
        if (dispatcher != null && dispatcher.context != null) {
            synchronized (DISPATCHERS) {
                DISPATCHERS.put(dispatcher.context, dispatcher);
            }
        }
    }

    public static void removeEventDispatcher(RecceAppEventDispatcher dispatcher) {
        if (dispatcher != null && dispatcher.context != null) {
            synchronized (DISPATCHERS) {
                // Removes only the entry that is still this dispatcher, so dropping an old one
                // leaves a replacement in place.
                if (DISPATCHERS.get(dispatcher.context) == dispatcher) {
                    DISPATCHERS.remove(dispatcher.context);
                }
            }
        }
    }

    /** The context's own dispatcher; a context whose UI manager has not registered one gets a new one. */
    public static RecceAppEventDispatcher getRecceEventDispatcher(RecceContextHost context) {
        synchronized (DISPATCHERS) {
            RecceAppEventDispatcher dispatcher = context == null ? null : DISPATCHERS.get(context);
            // The new dispatcher is not stored, so each call for an unregistered or null context
            // gets a different one.
            return dispatcher != null ? dispatcher : new RecceAppEventDispatcher(context);
        }
    }

    public static RecceAppEventDispatcher getRecceEventDispatcher(View view) {
        Context context = view == null ? null : view.getContext();
        // A view whose context is not a RecceComponentApi gets a null host, so the fallback above
        // applies.
        RecceContextHost host = context instanceof RecceComponentApi
                ? ((RecceComponentApi) context).getRecceContext()
                : null;
        return getRecceEventDispatcher(host);
    }

    public static void dispatchEvent2View(View view, int type, String name, String payload) {
        // createView sets each view's id to its tag, so the event names the view by its tag.
        getRecceEventDispatcher(view).dispatchToView1(ViewEvent.createNamedEvent(type, view.getId(), name, payload));
    }

    public static void dispatchEvent2View(View view, int type, String name) {
        dispatchEvent2View(view, type, name, null);
    }
}
