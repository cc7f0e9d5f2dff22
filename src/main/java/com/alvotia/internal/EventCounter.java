/*
 * Singleton that keeps a count per event name in a CounterSnapshot stored under one key in
 * KeyValueStore.
 */
package com.alvotia.internal;

import java.util.LinkedHashMap;

public final class EventCounter {
    public static final EventCounter INSTANCE = new EventCounter();

    public static final String COUNTER_KEY = (String) LazyStrings.eventCounterKey.getValue();

    /**
     * Synchronized so that two increments through this singleton cannot read the same snapshot and
     * lose an update. The stored count for name, or zero if it is absent, is raised by one and
     * written back as a new snapshot. Example: {a=2} with increment("b") becomes {a=2, b=1}.
     */
    public final synchronized void increment(String name) {
        Object storeName;
        storeName = KeyValueStore.NAME;

        // Load current map or empty
        CounterSnapshot current = KeyValueStore.get(CounterSnapshotParser.INSTANCE, COUNTER_KEY);
        CounterSnapshot base = current != null ? current : new CounterSnapshot(kotlin.collections.f0.h());

        LinkedHashMap map = kotlin.collections.f0.t(base.counts);
        Long existing = (Long) map.get(name); // nullable
        long value = (existing != null ? existing.longValue() : 0L) + 1L;
        map.put(name, value);

        KeyValueStore.put(COUNTER_KEY, new CounterSnapshot(map), CounterSnapshotSerializer.INSTANCE);
    }
}
