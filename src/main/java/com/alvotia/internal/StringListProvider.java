/*
 * Pairs a ConfigStringsProvider, built from the storage writer, a SettingsWrapper around the
 * settings and the external paths provider, with a StringCache stored under the string-list key.
 * The provider reports itself enabled and reuses one ValueComparator across calls.
 */
package com.alvotia.internal;

import java.util.List;

public final class StringListProvider implements Collectable<List<? extends String>> {
    public final ConfigStringsProvider sourceProvider;
    public final StringCache history;
    public final ValueComparator<String> cache;

    public StringListProvider(
            SettingsReader settings,
            StorageWriter fw,
            ExternalPathsProvider paths) {
        // The collector receives the settings only through a SettingsWrapper, never the raw
        // SettingsReader.
        this.sourceProvider = new ConfigStringsProvider(fw, new SettingsWrapper(settings), paths);
        this.history = new StringCache(LazyStrings.stringListStoreKey.getValue());
        this.cache = new ValueComparator();
    }

    @Override
    public CacheFactory getCacheFactory() {
        return this.history;
    }

    @Override
    public Collector getCollector() {
        return this.sourceProvider;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Comparator2 getComparator() {
        return this.cache;
    }
}
