/*
 * Assembles a Collectable for FlagListResult. A DeferredInfoProvider built from the client and
 * logger acts as collector, a CacheStore pairing FlagListMapper with FlagListParser acts as cache
 * factory, and an EventMapper acts as comparator.
 */
package com.alvotia.internal;

public final class EventSource
        implements Collectable<FlagListResult> {

    public final DeferredInfoProvider network;

    public final CacheStore<FlagListResult> store;

    public final EventMapper cache;

    public EventSource(
            NetworkClient client, Logger2 logger) {

        this.network = new DeferredInfoProvider(client, logger);
        this.store =
                new CacheStore<>(
                        FlagListMapper.INSTANCE, FlagListParser.INSTANCE);
        this.cache = new EventMapper();
    }

    @Override
    public final CacheFactory getCacheFactory() {
        return this.store;
    }

    @Override
    public final Collector getCollector() {
        return this.network;
    }

    /**
     * Returns a constant false, so this source always reports itself as disabled through the
     * Collectable contract.
     */
    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final Comparator2<FlagListResult> getComparator() {
        return this.cache;
    }
}
