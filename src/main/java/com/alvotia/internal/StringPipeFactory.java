package com.alvotia.internal;

public final class StringPipeFactory implements Collectable<String> {
    public StringPipeFactory(DisplaySource source) {
        this.fetcher = new KeyedStringFetcher(source);
        this.flow = new StringBridge();
    }

    @Override
    public final CacheFactory getCacheFactory() {
        return this.flow;
    }

    @Override
    public final Collector getCollector() {
        return this.fetcher;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final Comparator2<String> getComparator() {
        return new NotEqualComparator<>();
    }

    public final KeyedStringFetcher fetcher;
    public final StringBridge flow;
}
