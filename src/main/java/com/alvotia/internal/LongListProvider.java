/*
 * Pairs a TimestampListSource driven by the given clock with a JsonLongListCodec stored under the
 * long-list key. A single ValueComparator is reused across getComparator calls, and the provider
 * reports itself disabled.
 */
package com.alvotia.internal;

import java.util.List;

public final class LongListProvider implements Collectable<List<? extends Long>> {
    public final TimestampListSource source;
    public final JsonLongListCodec flow;
    public final ValueComparator<Long> cache;

    public LongListProvider(ClockProvider clock) {
        this.source = new TimestampListSource(clock);
        this.flow = new JsonLongListCodec(LazyStrings.longListStoreKey.getValue());
        this.cache = new ValueComparator();
    }

    @Override
    public CacheFactory getCacheFactory() {
        return this.flow;
    }

    @Override
    public Collector getCollector() {
        return this.source;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public Comparator2 getComparator() {
        return this.cache;
    }
}
