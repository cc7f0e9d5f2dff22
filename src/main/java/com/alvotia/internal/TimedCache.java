package com.alvotia.internal;

/**
 * Keeps one value for a lifetime in milliseconds; it is stale until the first update and again
 * once the lifetime has passed since the last one. A null value counts as set.
 */
public final class TimedCache<T> {
    public final Logger3 clock;
    public final long ttlMillis;
    public T value;
    public long updatedAtMillis;
    public boolean set;

    public TimedCache(Logger3 clock, long ttlMillis) {
        this.clock = clock;
        this.ttlMillis = ttlMillis;
    }

    public final synchronized boolean isStale() {
        return !set || System.currentTimeMillis() - updatedAtMillis >= ttlMillis;
    }

    public final synchronized void update(T value) {
        this.value = value;
        this.updatedAtMillis = System.currentTimeMillis();
        this.set = true;
    }

    public final synchronized T getValue() {
        return value;
    }
}
