package com.alvotia.internal;

/**
 * isEnabled always returns false, yet the constructor still builds the collector and the cache
 * queue, so both getters return real objects.
 */
public final class SensorSource implements Collectable<DataModel> {
    @Override
    public final Comparator2<DataModel> getComparator() {
        return new NotEqualComparator<>();
    }

    public final DataProvider store;

    @Override
    public final CacheFactory getCacheFactory() {
        return this.queue;
    }

    @Override
    public final Collector getCollector() {
        return this.store;
    }

    public final CacheStore<DataModel> queue;

    public SensorSource(NetworkMonitor pController, Logger2 pLogger2) {
        this.store = new DataProvider(pController, pLogger2);
        this.queue = new CacheStore<>(QueuePolicy.DEFAULT, DataModelFromJson.instance);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }
}
