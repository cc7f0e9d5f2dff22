/*
 * Bundles one string collector, built from the given config, with a string cache factory, and
 * exposes both through the collectable contract.
 */
package com.alvotia.internal;

public final class StringChannelFactory implements Collectable<String> {
    public final StringCollector delegate;
    public final StringCacheFactory state;

    @Override
    public final CacheFactory getCacheFactory() {
        return this.state;
    }

    @Override
    public final Collector getCollector() {
        return this.delegate;
    }

    @Override
    public final boolean isEnabled() {
        // This channel is always reported as enabled; no config is consulted.
        return true;
    }

    public StringChannelFactory(CollectorConfig collectorConfig) {
        this.delegate = new StringCollector(collectorConfig);
        this.state = new StringCacheFactory();
    }

    @Override
    public final Comparator2<String> getComparator() {
        // A new comparator is created on each call rather than shared.
        return new NotEqualComparator<>();
    }
}
