package com.alvotia.internal;

/**
 * Supplies strings through FallbackStringProvider. It always reports ready.
 */
public final class StringSourceProvider implements Collectable<String> {
    public final FallbackStringProvider store;
    public final StringCacheFactory emitter;

    public StringSourceProvider(DisplaySource displaySource) {
        this.store = new FallbackStringProvider(displaySource);
        this.emitter = new StringCacheFactory();
    }

    @Override
    public final CacheFactory getEmitter() {
        return this.emitter;
    }

    @Override
    public final Collector getStore() {
        return this.store;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final Mapper<String> createSubject() {
        // Each call returns a new comparator.
        return new NotEqualComparator<>();
    }
}
