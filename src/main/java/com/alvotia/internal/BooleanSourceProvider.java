package com.alvotia.internal;

public final class BooleanSourceProvider implements Collectable<Boolean> {
    public final NetworkStateCollector store;
    public final BooleanCacheFactory emitter;

    public BooleanSourceProvider(NetworkMonitor networkMonitor) {
        this.store = new NetworkStateCollector(networkMonitor);
        this.emitter = new BooleanCacheFactory();
    }

    @Override
    public final CacheFactory getEmitter() {
        return this.emitter;
    }

    @Override
    public final Collector getStore() {
        return this.store;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final Mapper<Boolean> createSubject() {
        return new NotEqualComparator<>();
    }
}
