/*
 * Supplies String values to the Collectable machinery. A FallbackStringProvider over the given
 * DisplaySource does the collecting, and a StringCacheFactory serves as the cache factory. The
 * source is always enabled, and each call to getComparator returns a new NotEqualComparator.
 */
package com.alvotia.internal;

public final class StringSourceProvider implements Collectable<String> {
    public final FallbackStringProvider store;
    public final StringCacheFactory emitter;

    public StringSourceProvider(DisplaySource displaySource) {
        this.store = new FallbackStringProvider(displaySource);
        this.emitter = new StringCacheFactory();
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
    public final Comparator2<String> getComparator() {
        return new NotEqualComparator<>();
    }
}
