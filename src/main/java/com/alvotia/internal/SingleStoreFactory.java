package com.alvotia.internal;

public final class SingleStoreFactory implements Collectable<TimeRange> {
    public SingleStoreFactory(SettingsReader store, Logger2 scheduler, Dispatcher dispatcher) {
        this.presenter = new Presenter(store, scheduler, dispatcher);
        this.flow = new CacheStore<>(PayloadSerializer.INSTANCE, LongPairParser.INSTANCE);
    }

    @Override
    public final CacheFactory getCacheFactory() {
        return this.flow;
    }

    @Override
    public final Collector getCollector() {
        return this.presenter;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final Comparator2<TimeRange> getComparator() {
        return new NotEqualComparator<>();
    }

    public final Presenter presenter;
    public final CacheStore<TimeRange> flow;
}
