/*
 * Pairs a StringMapSource built from the context holder and settings with a StringMapCache stored
 * under the string-map key. The provider reports itself enabled and creates a new
 * NotEqualComparator for each getComparator call.
 */
package com.alvotia.internal;

import java.util.Map;

public final class StringMapProvider implements Collectable<Map<String, ? extends String>> {
    public final StringMapSource source;
    public final StringMapCache flow;

    public StringMapProvider(
            ContextHolder contextProvider,
            SettingsReader settings) {
        this.source = new StringMapSource(contextProvider, settings);
        this.flow = new StringMapCache(LazyStrings.stringMapStoreKey.getValue());
    }

    @Override
    public CacheFactory getCacheFactory() {
        return this.flow;
    }

    @Override
    public Collector getCollector() {
        return this.source;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Comparator2<Map<String, String>> getComparator() {
        return new NotEqualComparator();
    }
}
