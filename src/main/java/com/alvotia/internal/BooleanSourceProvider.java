/*
 * Supplies Boolean values to the Collectable machinery. A NetworkStateCollector over the given
 * NetworkMonitor does the collecting, and a BooleanCacheFactory serves as the cache factory. The
 * source is always enabled, and each call to getComparator builds a new NotEqualComparator.
 */
package com.alvotia.internal;

public final class BooleanSourceProvider implements Collectable<Boolean> {
    public final NetworkStateCollector store;
    public final BooleanCacheFactory emitter;

    public BooleanSourceProvider(NetworkMonitor networkMonitor) {
        this.store = new NetworkStateCollector(networkMonitor);
        this.emitter = new BooleanCacheFactory();
    }

    @Override
    public final CacheFactory getCacheFactory() {
        return this.emitter;
    }

    @Override
    public final Collector getCollector() {
        return this.store;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final Comparator2<Boolean> getComparator() {
        return new NotEqualComparator<>();
    }
}
