package com.alvotia.internal;

/**
 * This source is always enabled. Its collector and queue are separate objects, created eagerly
 * along with the source.
 */
public final class StringSource implements Collectable<String> {
    @Override
    public final Comparator2<String> getComparator() {
        return new NotEqualComparator<>();
    }

    @Override
    public final CacheFactory getCacheFactory() {
        return this.handler;
    }

    public final StringSource4 bridge = new StringSource4();
    public final StringBridge handler = new StringBridge();

    @Override
    public final Collector getCollector() {
        return this.bridge;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }
}
