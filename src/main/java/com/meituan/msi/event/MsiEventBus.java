package com.meituan.msi.event;

import android.content.Context;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Passes events between the modules of the app by name. A module subscribes to an event under its
 * identity; a publish reaches every listener of the event. A sticky event is also kept and handed
 * to later subscribers. Each context has its own bus; the default bus serves the app.
 */
public final class MsiEventBus {
    private static final MsiEventBus DEFAULT = new MsiEventBus();
    private static final Map<Context, MsiEventBus> BUSES = new WeakHashMap<>();

    private static final class Entry {
        final String identity;
        final MsiEventListener listener;

        Entry(String identity, MsiEventListener listener) {
            this.identity = identity;
            this.listener = listener;
        }
    }

    private static final class Sticky {
        final String identity;
        final JsonObject data;

        Sticky(String identity, JsonObject data) {
            this.identity = identity;
            this.data = data;
        }
    }

    private final Map<String, List<Entry>> listeners = new HashMap<>();
    private final Map<String, Sticky> stickyEvents = new HashMap<>();

    public static MsiEventBus getDefault() {
        return DEFAULT;
    }

    public static MsiEventBus get(Context context) {
        if (context == null) {
            return DEFAULT;
        }
        synchronized (BUSES) {
            MsiEventBus bus = BUSES.get(context);
            if (bus == null) {
                bus = new MsiEventBus();
                BUSES.put(context, bus);
            }
            return bus;
        }
    }

    /**
     * Subscribes once per identity and event; false when that identity already listens to it.
     */
    public boolean subscribe(String event, String identity, MsiEventListener listener) {
        Sticky sticky;
        synchronized (this) {
            List<Entry> entries = listeners.get(event);
            if (entries == null) {
                entries = new ArrayList<>();
                listeners.put(event, entries);
            }
            for (Entry entry : entries) {
                if (entry.identity != null && entry.identity.equals(identity)) {
                    return false;
                }
            }
            entries.add(new Entry(identity, listener));
            sticky = stickyEvents.get(event);
        }
        if (sticky != null) {
            listener.onEvent(event, sticky.identity, sticky.data, sticky.identity);
        }
        return true;
    }

    /**
     * Drops the identity's subscription to the event. The first commit's callers (through
     * MiscUtils.subscribeGlobalPay) call it to unsubscribe, with the listener or null: a page's
     * onDestroy "unsubscribes with the same key", a result's listener "取消订阅" on receipt.
     */
    public void addListener(String event, String identity, MsiEventListener listener) {
        unsubscribe(event, identity);
    }

    public synchronized void unsubscribe(String event, String identity) {
        List<Entry> entries = listeners.get(event);
        if (entries == null) {
            return;
        }
        for (int i = entries.size() - 1; i >= 0; i--) {
            String id = entries.get(i).identity;
            if (id == null ? identity == null : id.equals(identity)) {
                entries.remove(i);
            }
        }
    }

    public void publish(String event, String identity, JsonObject data, boolean sticky) {
        List<Entry> targets;
        synchronized (this) {
            if (sticky) {
                stickyEvents.put(event, new Sticky(identity, data));
            }
            List<Entry> entries = listeners.get(event);
            targets = entries == null ? new ArrayList<Entry>() : new ArrayList<>(entries);
        }
        for (Entry entry : targets) {
            entry.listener.onEvent(event, identity, data, identity);
        }
    }
}
