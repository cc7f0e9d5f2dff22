/*
 * Assembles a Collectable for a single string. A FilesDirProvider built from the holder collects,
 * a StringCacheFactory caches, and the source always reports itself as enabled.
 */
package com.alvotia.internal;

public final class StringSource3
        implements Collectable<String> {
    public final FilesDirProvider source;

    public final StringCacheFactory store;

    public StringSource3(AppContextHolder holder) {

        this.source = new FilesDirProvider(holder);
        this.store = new StringCacheFactory();
    }

    @Override
    public final CacheFactory getCacheFactory() {
        return this.store;
    }

    @Override
    public final Collector getCollector() {
        return this.source;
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
