/*
 * Pairs a BundleResultSource collector with a StringCacheFactory for String values; it is always
 * enabled and returns a new NotEqualComparator on each getComparator call.
 */
package com.alvotia.internal;

public final class StringCollector implements Collectable<String> {
    public final BundleResultSource collector;
    public final StringCacheFactory storage;

    public StringCollector(BundleSource deviceInfoProvider) {
        collector = new BundleResultSource(deviceInfoProvider);
        storage = new StringCacheFactory();
    }

    @Override
    public final CacheFactory getCacheFactory() {
        return storage;
    }

    @Override
    public final Collector getCollector() {
        return collector;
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
