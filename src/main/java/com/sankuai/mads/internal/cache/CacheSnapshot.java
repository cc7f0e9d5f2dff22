package com.sankuai.mads.internal.cache;

/**
 * A value as it stood when the snapshot was taken, with that time.
 */
public final class CacheSnapshot {

    private final Object value;
    private final long takenAt;

    public CacheSnapshot(Object value) {
        this.value = value;
        this.takenAt = System.currentTimeMillis();
    }

    public Object getValue() {
        return value;
    }
}
