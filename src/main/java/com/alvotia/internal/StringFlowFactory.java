package com.alvotia.internal;

public final class StringFlowFactory implements ItemSource<String> {
    public StringFlowFactory(PrefsSource source) {
        this.fetcher = new DeviceIdProvider2(source);
        this.flow = new StringBridge();
    }

    @Override
    public final ValueFlow getFlow() {
        return flow;
    }

    @Override
    public final Collector getFetcher() {
        return fetcher;
    }

    @Override
    public final boolean isSticky() {
        return true;
    }

    @Override
    public final Comparator2<String> createQueue() {
        return new NotEqualComparator<>();
    }

    public final DeviceIdProvider2 fetcher;
    public final StringBridge flow;
}
