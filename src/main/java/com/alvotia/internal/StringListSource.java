/*
 * Assembles a Collectable over string lists. A StringSourceImpl built from the settings and file
 * fetcher collects, a StringStore keyed by LazyStrings.stringListStoreKey acts as cache factory,
 * and a ValueCache acts as comparator. isEnabled always returns true.
 */
package com.alvotia.internal;

import java.util.List;

public final class StringListSource
        implements Collectable<List<? extends String>> {
    public final StringSourceImpl source;
    public final StringStore store;
    public final ValueCache<String> cache;

    public StringListSource(
            SettingsStore settings, FileFetcher fileFetcher) {
        this.source = new StringSourceImpl(settings, fileFetcher);
        this.store = new StringStore(LazyStrings.stringListStoreKey.getValue());
        this.cache = new ValueCache<>();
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
    public final Comparator2 getComparator() {
        return this.cache;
    }
}
