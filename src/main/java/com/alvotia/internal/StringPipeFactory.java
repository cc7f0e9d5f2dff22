package com.alvotia.internal;

public final class StringPipeFactory implements ItemSource<String> {
    public StringPipeFactory(DisplaySource source) {
        this.fetcher = new KeyedStringFetcher(source);
        this.flow = new StringBridge();
    }

    @Override
    public final ValueFlow getFlow() {
        return this.flow;
    }

    @Override
    public final Collector getFetcher() {
        return this.fetcher;
    }

    @Override
    public final boolean isSticky() {
        return true;
    }

    @Override
    public final Comparator2<String> createQueue() {
        return new NotEqualComparator<>();
    }

    public final KeyedStringFetcher fetcher;
    public final StringBridge flow;
}
