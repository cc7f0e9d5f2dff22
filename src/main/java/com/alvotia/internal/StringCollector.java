package com.alvotia.internal;

public final class StringCollector implements Collectable<String> {
    public final BundleResultSource collector;
    public final StringCacheFactory storage;

    public StringCollector(BundleSource deviceInfoProvider) {
        collector = new BundleResultSource(deviceInfoProvider);
        storage = new StringCacheFactory();
    }

    @Override
    public final CacheFactory getStorage() {
        return storage;
    }

    @Override
    public final ResultSource getCollector() {
        return collector;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final Comparator2<String> createSerializer() {
        return new NotEqualComparator<>();
    }
}
