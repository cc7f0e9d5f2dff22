package com.alvotia.internal;

/**
 * Optional string collectable that pairs the given collector with its own cache factory and a
 * mapper.
 */
public final class ProviderFactory implements Collectable<String> {
    public final StringSourceCollector parent;
    public final DefaultCacheFactory holder;

    public ProviderFactory(StringSourceCollector collector) {
        this.parent = collector;
        // One cache factory per instance, returned on every call.
        this.holder = new DefaultCacheFactory();
    }

    @Override // com.alvotia.internal.Collectable
    public final CacheFactory getCacheFactory() {
        return this.holder;
    }

    @Override // com.alvotia.internal.Collectable
    public final Collector getCollector() {
        return this.parent;
    }

    @Override // com.alvotia.internal.Collectable
    public final boolean isEnabled() {
        // Always false.
        return false;
    }

    @Override // com.alvotia.internal.Collectable
    public final Comparator2<String> getComparator() {
        // A new comparator is built on each call.
        return new NotEqualComparator<>();
    }
}
