/*
 * Declares a string-valued collectable that is always enabled. Its collector is a status cache
 * built on the given reader, and its cache factory is a fresh ValueStore.
 */
package com.alvotia.internal;

public final class StringDataSource implements Collectable<String> {
    public final StatusCache cache;
    public final ValueStore store;

    public StringDataSource(ProcStatusReader reader) {
        cache = new StatusCache(reader);
        store = new ValueStore();
    }

    @Override
    public final CacheFactory getCacheFactory() {
        return store;
    }

    @Override
    public final Collector getCollector() {
        return cache;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final Comparator2<String> getComparator() {
        // Each call returns a new NotEqualComparator instead of a shared instance.
        return new NotEqualComparator<>();
    }
}
