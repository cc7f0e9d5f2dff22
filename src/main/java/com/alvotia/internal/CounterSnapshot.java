package com.alvotia.internal;

import java.util.Map;

/**
 * The counts EventCounter keeps in KeyValueStore: how often each name was counted.
 */
public final class CounterSnapshot {
    public final Map<String, Long> counts;

    public CounterSnapshot(Map<String, Long> counts) {
        this.counts = counts;
    }
}
