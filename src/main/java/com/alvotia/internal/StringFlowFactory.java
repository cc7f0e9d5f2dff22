package com.alvotia.internal;

public final class StringFlowFactory implements Collectable<String> {
    public StringFlowFactory(PrefsSource source) {
        this.fetcher = new DeviceIdProvider2(source);
        this.flow = new StringBridge();
    }

    @Override
    public final CacheFactory getCacheFactory() {
        return flow;
    }

    @Override
    public final Collector getCollector() {
        return fetcher;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final Comparator2<String> getComparator() {
        return new NotEqualComparator<>();
    }

    public final DeviceIdProvider2 fetcher;
    public final StringBridge flow;
}
