package com.alvotia.internal;

public final class SingleStoreFactory implements ItemSource<CollectedValue> {
    public SingleStoreFactory(SettingsReader store, Logger2 scheduler, Dispatcher dispatcher) {
        this.presenter = new Presenter(store, scheduler, dispatcher);
        this.flow = new CacheStore<>(PayloadSerializer.INSTANCE, LongPairParser.INSTANCE);
    }

    @Override
    public final ValueFlow getFlow() {
        return this.flow;
    }

    @Override
    public final Collector getFetcher() {
        return this.presenter;
    }

    @Override
    public final boolean isSticky() {
        return false;
    }

    @Override
    public final Comparator2<CollectedValue> createQueue() {
        return new NotEqualComparator<>();
    }

    public final Presenter presenter;
    public final CacheStore<CollectedValue> flow;
}
